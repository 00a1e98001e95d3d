/*
 * A rating form whose submit button ignores a zero rating. Four stars or more open the store page
 * for the app ID passed in through the companion factory. Lower ratings become a mail draft
 * carrying the star count and the typed text. On both paths the host activity's onComplete is
 * called, so the host must implement RateFeedback.OnCompleteListener or the cast throws.
 */
package com.lanbenix.ratemodule;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solvenor.catcamera.R;

/**
 * Asks for a rating. Four or five stars open the app's store page; fewer open an e-mail with the
 * feedback typed. Either way the host's RateFeedback.OnCompleteListener is told.
 */
public class FeedbackFragment extends Fragment {

    private static final String ARG_APP_ID = "app_id";
    /**
     * getRating returns a float: 3.5 takes the feedback path, while 4.0 or more goes to the store.
     */
    private static final int GOOD_RATING = 4;

    /** Kotlin companion object: callers use FeedbackFragment.Companion.newInstance(appId). */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Puts the app ID in the arguments bundle so it survives fragment recreation;
         * requireArguments reads it back on submit.
         */
        public FeedbackFragment newInstance(String appId) {
            FeedbackFragment fragment = new FeedbackFragment();
            Bundle args = new Bundle();
            args.putString(ARG_APP_ID, appId);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        EditText feedbackText = view.findViewById(R.id.feedbackText);
        view.findViewById(R.id.submitButton).setOnClickListener(v -> {
            // An untouched bar reads 0, so the click does nothing and the host is not told.
            if (ratingBar.getRating() == 0) {
                return;
            }
            if (ratingBar.getRating() >= GOOD_RATING) {
                openStorePage(requireArguments().getString(ARG_APP_ID));
            } else {
                // The cast truncates, so a half-star value such as 2.5 is reported as 2 in the
                // subject.
                sendFeedback((int) ratingBar.getRating(), feedbackText.getText().toString());
            }
            ((RateFeedback.OnCompleteListener) requireActivity()).onComplete();
        });
        return view;
    }

    private void openStorePage(String appId) {
        try {
            // Tries the store app's market scheme first; if nothing handles it, the same details
            // page opens on the web instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
        }
    }

    private void sendFeedback(int rating, String text) {
        // ACTION_SENDTO with a mailto URI is answered only by mail apps; the subject gets the
        // rating appended, e.g. " (3/5)".
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject) + " (" + rating + "/5)");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No mail app: the feedback is dropped, the rating still counts as given.
        }
    }
}
