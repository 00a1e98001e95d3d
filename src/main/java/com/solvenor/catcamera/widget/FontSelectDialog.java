/*
 * Builds an AlertDialog whose content is a vertical list of font names, each drawn in its own
 * typeface, with a tick on the chosen row. The builder and its FontAdapter share the same two list
 * objects, so setFonts refills them in place and then notifies the adapter. A row tap goes from
 * FontViewHolder to FontAdapter, which records the position, redraws the ticks and reports the
 * typeface to the optional FontPickListener; getSelectedTypeface reads that same position later.
 */
package com.solvenor.catcamera.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenor.catcamera.R;

import app.databinding.FontItemBinding;
import app.databinding.FontSelectDialogBinding;

import java.util.ArrayList;
import java.util.List;

public class FontSelectDialog extends AlertDialog.Builder{

    public interface FontPickListener {
        void onFontPicked(Typeface typeface);
    }

    private FontSelectDialogBinding binding;
    /**
     * Indexed in step with names: row i shows names[i] drawn in typefaces[i], so both lists must
     * hold the same number of entries.
     */
    List<Typeface> typefaces = new ArrayList<>();
    List<String> names = new ArrayList<>();
    FontAdapter adapter;


    public FontSelectDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_font_select_dialog, null);
        setView(view);
        binding = FontSelectDialogBinding.bind(view);
        initAdapter();
        setupRecyclerView();

    }

    /**
     * Hands these exact list objects to the adapter; replacing the fields later instead of
     * changing their contents would leave the adapter on the old lists.
     */
    private void initAdapter() {
        adapter = new FontAdapter();
        adapter.setNames(names);
        adapter.setTypefaces(typefaces);
    }

    private void setupRecyclerView() {
        binding.fontList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.fontList.setAdapter(adapter);
    }

    /**
     * Returns null while nothing has been picked; after a tap on the third row it returns
     * typefaces.get(2).
     */
    public Typeface getSelectedTypeface(){
        if (adapter.selectedPosition == -1) return null;
        return adapter.typefaces.get(adapter.selectedPosition);
    }

    public FontSelectDialog setOnFontSelectedListener(FontPickListener listener){
        adapter.setListener(listener);
        return this;
    }

    /**
     * Copies the given lists into the shared ones, so later changes to the caller's lists do not
     * reach the dialog. The selected position is kept, so the tick stays on the same index.
     */
    public FontSelectDialog setFonts(List<String> names, List<Typeface> typefaces){
        this.names.clear();
        this.names.addAll(names);
        this.typefaces.clear();
        this.typefaces.addAll(typefaces);
        adapter.notifyDataSetChanged();
        return this;
    }


    class FontAdapter extends RecyclerView.Adapter<FontViewHolder> {
        List<String> names;
        List<Typeface> typefaces;
        FontPickListener listener;

        /**
         * -1 means no row is selected; any other value is a row index.
         */
        int selectedPosition = -1;

        /**
         * Every row is redrawn so the old tick hides and the new one shows, and then the listener
         * gets the typeface at the tapped position.
         */
        private void onItemClicked(View view, int position){
            selectedPosition = position;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onFontPicked(typefaces.get(position));
            }
        }

        public List<String> getNames() {
            return names;
        }

        public List<Typeface> getTypefaces() {
            return typefaces;
        }

        public void setListener(FontPickListener listener) {
            this.listener = listener;
        }

        public void setNames(List<String> names) {
            this.names = names;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        public void setTypefaces(List<Typeface> typefaces) {
            this.typefaces = typefaces;
        }

        @NonNull
        @Override
        public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item layout's own layout_ attributes are not
            // applied against the list.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_font_item, null);
            return new FontViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FontViewHolder holder, int position) {
            holder.binding.text.setText(names.get(position));
            holder.binding.text.setTypeface(typefaces.get(position));
            holder.binding.tickIcon.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);

            // A fresh listener is attached on each bind. The position passed on a tap comes from
            // getAdapterPosition at tap time, not from this bind.
            holder.setItemClickListener((view, pos)->{
                onItemClicked(view, pos);
            });
        }

        @Override
        public int getItemCount() {
            return names.size();
        }
    }



    /**
     * Each row listens for its own taps and forwards them to whatever OnItemClickListener was set
     * during its latest bind.
     */
    class FontViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        FontItemBinding binding;
        private OnItemClickListener clickListener;

        public FontViewHolder(View itemView) {
            super(itemView);
            binding = FontItemBinding.bind(itemView);
            itemView.setOnClickListener(this);
        }

        public void setItemClickListener(OnItemClickListener clickListener) {
            this.clickListener = clickListener;
        }


        @Override
        public void onClick(View v) {
            // A tap while the row has no position (a refresh not yet laid out) is ignored.
            if (clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
