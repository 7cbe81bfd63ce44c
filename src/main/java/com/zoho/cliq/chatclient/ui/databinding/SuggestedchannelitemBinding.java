/*
 * Binds the suggestedchannelitem layout. Its ConstraintLayout root holds a channel image, title
 * and participant text, a join area with a text and a progress bar, a match-score area and a
 * person icon. inflate creates the tree, using the parent only for layout params, and then calls
 * bind. bind resolves nine child views in a fixed order and either returns a binding holding all
 * of them or throws for the first one it cannot find. The fields are final, so a binding always
 * refers to the tree it was built from, and a re-inflated layout needs a new binding.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;

public final class SuggestedchannelitemBinding implements ViewBinding {
    /**
     * getRoot returns this view; networkItemParent refers to the same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView channelDp;

    @NonNull
    public final TextView channelParticipantsDesc;

    @NonNull
    public final TextView channelTitle;

    @NonNull
    public final ProgressBar joinLoader;

    @NonNull
    public final RelativeLayout joinParent;

    @NonNull
    public final TextView joinText;

    @NonNull
    public final LinearLayout matchScoreParent;

    @NonNull
    public final TextView matchScoreText;

    @NonNull
    public final ConstraintLayout networkItemParent;

    @NonNull
    public final ImageView personIcon;

    /**
     * Reachable only through bind, so every argument has been null-checked beforehand.
     */
    private SuggestedchannelitemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView channelDp, @NonNull TextView channelParticipantsDesc,
            @NonNull TextView channelTitle, @NonNull ProgressBar joinLoader,
            @NonNull RelativeLayout joinParent, @NonNull TextView joinText,
            @NonNull LinearLayout matchScoreParent, @NonNull TextView matchScoreText,
            @NonNull ConstraintLayout networkItemParent, @NonNull ImageView personIcon) {
        this.rootView = rootView;
        this.channelDp = channelDp;
        this.channelParticipantsDesc = channelParticipantsDesc;
        this.channelTitle = channelTitle;
        this.joinLoader = joinLoader;
        this.joinParent = joinParent;
        this.joinText = joinText;
        this.matchScoreParent = matchScoreParent;
        this.matchScoreText = matchScoreText;
        this.networkItemParent = networkItemParent;
        this.personIcon = personIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SuggestedchannelitemBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attachment; the caller adds getRoot() to a
        // container later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SuggestedchannelitemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means the returned view is the layout's own root, not the parent, and the
        // ConstraintLayout cast in bind depends on that.
        View root = inflater.inflate(R.layout.suggestedchannelitem, parent, false);
        // A true flag with a null parent fails at addView, so callers must pair the two.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SuggestedchannelitemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id always holds the id of the lookup in progress, so breaking out leaves it pointing at
        // the view that was not found; e.g. if match_score_text is the first absent id, the seven
        // lookups before it succeed and the thrown message names match_score_text.
        missingId: {
            id = R.id.channel_dp;
            // findChildViewById searches only the views beneath rootView, and its generic result
            // is cast at assignment, so a view of another class under this id throws
            // ClassCastException instead of yielding null.
            ImageView channelDp = ViewBindings.findChildViewById(rootView, id);
            if (channelDp == null) {
                break missingId;
            }

            id = R.id.channel_participants_desc;
            TextView channelParticipantsDesc = ViewBindings.findChildViewById(rootView, id);
            if (channelParticipantsDesc == null) {
                break missingId;
            }

            id = R.id.channel_title;
            TextView channelTitle = ViewBindings.findChildViewById(rootView, id);
            if (channelTitle == null) {
                break missingId;
            }

            id = R.id.join_loader;
            ProgressBar joinLoader = ViewBindings.findChildViewById(rootView, id);
            if (joinLoader == null) {
                break missingId;
            }

            id = R.id.join_parent;
            RelativeLayout joinParent = ViewBindings.findChildViewById(rootView, id);
            if (joinParent == null) {
                break missingId;
            }

            id = R.id.join_text;
            TextView joinText = ViewBindings.findChildViewById(rootView, id);
            if (joinText == null) {
                break missingId;
            }

            id = R.id.match_score_parent;
            LinearLayout matchScoreParent = ViewBindings.findChildViewById(rootView, id);
            if (matchScoreParent == null) {
                break missingId;
            }

            id = R.id.match_score_text;
            TextView matchScoreText = ViewBindings.findChildViewById(rootView, id);
            if (matchScoreText == null) {
                break missingId;
            }

            // The root is reused rather than looked up; the cast throws ClassCastException if the
            // inflated root is not a ConstraintLayout.
            ConstraintLayout networkItemParent = (ConstraintLayout) rootView;

            id = R.id.person_icon;
            ImageView personIcon = ViewBindings.findChildViewById(rootView, id);
            if (personIcon == null) {
                break missingId;
            }

            return new SuggestedchannelitemBinding((ConstraintLayout) rootView, channelDp,
                    channelParticipantsDesc, channelTitle, joinLoader, joinParent, joinText,
                    matchScoreParent, matchScoreText, networkItemParent, personIcon);
        }
        // Only reached via break; the numeric id is turned into its resource name so the exception
        // text identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
