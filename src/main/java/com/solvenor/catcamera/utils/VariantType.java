/*
 * Three variants, each carrying a fixed long id from 0 to 2 that getValue returns.
 */
package com.solvenor.catcamera.utils;

public enum VariantType {

    VARIANT_BASE(0L),
    VARIANT_1(1L),
    VARIANT_2(2L);

    long value;

    VariantType(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
