/*
 * Inflates or wraps the view tree of R.layout.cliq_activity_create_channel and keeps one typed
 * reference per looked-up child view, so callers can reach those views without repeated id
 * lookups. Every instance comes from bind, called directly or through either inflate overload.
 * bind resolves all 42 ids under the given root in a fixed order and only then calls the private
 * constructor, so an instance exists only when every view was found. A missing id ends with a
 * NullPointerException naming the first missing resource, and a root that is not a LinearLayout
 * fails the cast in bind.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

/**
 * Implements ViewBinding, whose single method is getRoot. All other members are view references
 * and static factories, and every field is final and assigned exactly once in the constructor.
 */
public final class CliqActivityCreateChannelBinding implements ViewBinding {
    /**
     * Private, unlike the view fields: callers reach the root only through getRoot. It is the same
     * object that was passed to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public final field below holds the view found under the root with the matching resource
     * id. The NonNull marks hold because bind refuses to construct the binding if any lookup
     * returns null.
     */
    @NonNull
    public final FontTextView addparticipanttxt;

    @NonNull
    public final RelativeLayout channelcreatebtn;

    @NonNull
    public final FontTextView channelcreatebtntxt;

    @NonNull
    public final ProgressBar channelcreateprogress;

    @NonNull
    public final CardView channeloptionslayout;

    /**
     * crchanneldesc and crchanneldescparent are looked up by separate ids, so the layout must give
     * both the TextInputEditText and its TextInputLayout an id, or bind fails.
     */
    @NonNull
    public final TextInputEditText crchanneldesc;

    @NonNull
    public final TextInputLayout crchanneldescparent;

    @NonNull
    public final TextInputEditText crchanneltitle;

    @NonNull
    public final TextInputLayout crchanneltitleparent;

    @NonNull
    public final Toolbar crchanneltoolbar;

    @NonNull
    public final ImageView crcreatephoto;

    /**
     * The RadioButton fields are stored independently, and nothing in this class links their
     * checked states to one another.
     */
    @NonNull
    public final RadioButton externalchannelbtn;

    @NonNull
    public final FontTextView externalchanneldesc;

    @NonNull
    public final ConstraintLayout externalchannellayout;

    @NonNull
    public final FontTextView externalchanneltxt;

    @NonNull
    public final RadioButton inviteonlybtn;

    @NonNull
    public final FontTextView inviteonlychanneltxt;

    @NonNull
    public final FontTextView inviteonlydesc;

    @NonNull
    public final ConstraintLayout inviteonlylayout;

    @NonNull
    public final FontTextView openchanneltxt;

    @NonNull
    public final RadioButton opentoallbtn;

    @NonNull
    public final FontTextView opentoalldesc;

    @NonNull
    public final ConstraintLayout opentoalllayout;

    @NonNull
    public final RadioButton orgchannelbtn;

    @NonNull
    public final FontTextView orgchanneldesc;

    @NonNull
    public final ConstraintLayout orgchannellayout;

    @NonNull
    public final FontTextView orgchanneltxt;

    @NonNull
    public final LinearLayout orggroupslist;

    @NonNull
    public final ImageView participantchanneladdimg;

    @NonNull
    public final ConstraintLayout participantchannellayout;

    @NonNull
    public final LinearLayout participantlist;

    @NonNull
    public final LinearLayout photolayoutparent;

    @NonNull
    public final RadioButton privatechannelbtn;

    @NonNull
    public final FontTextView privatechannelinfo;

    @NonNull
    public final ConstraintLayout privatechannellayout;

    @NonNull
    public final FontTextView privatechanneltxt;

    @NonNull
    public final RadioButton teamchannelbtn;

    @NonNull
    public final FontTextView teamchanneldesc;

    @NonNull
    public final ConstraintLayout teamchannellayout;

    @NonNull
    public final FontTextView teamchanneltxt;

    /**
     * This field name is the camel-case form of the id view_channel_types used in bind, while the
     * other fields reuse their ids unchanged. Renaming that id in the layout means changing both
     * the R.id reference in bind and this field.
     */
    @NonNull
    public final ConstraintLayout viewChannelTypes;

    @NonNull
    public final FontTextView visibilitytxt;

    /**
     * Private, so bind is the only way to get an instance. It performs no checks of its own and
     * relies on bind having already rejected null lookups.
     */
    private CliqActivityCreateChannelBinding(@NonNull LinearLayout rootView,
        @NonNull FontTextView addparticipanttxt, @NonNull RelativeLayout channelcreatebtn,
        @NonNull FontTextView channelcreatebtntxt, @NonNull ProgressBar channelcreateprogress,
        @NonNull CardView channeloptionslayout, @NonNull TextInputEditText crchanneldesc,
        @NonNull TextInputLayout crchanneldescparent, @NonNull TextInputEditText crchanneltitle,
        @NonNull TextInputLayout crchanneltitleparent, @NonNull Toolbar crchanneltoolbar,
        @NonNull ImageView crcreatephoto, @NonNull RadioButton externalchannelbtn,
        @NonNull FontTextView externalchanneldesc, @NonNull ConstraintLayout externalchannellayout,
        @NonNull FontTextView externalchanneltxt, @NonNull RadioButton inviteonlybtn,
        @NonNull FontTextView inviteonlychanneltxt, @NonNull FontTextView inviteonlydesc,
        @NonNull ConstraintLayout inviteonlylayout, @NonNull FontTextView openchanneltxt,
        @NonNull RadioButton opentoallbtn, @NonNull FontTextView opentoalldesc,
        @NonNull ConstraintLayout opentoalllayout, @NonNull RadioButton orgchannelbtn,
        @NonNull FontTextView orgchanneldesc, @NonNull ConstraintLayout orgchannellayout,
        @NonNull FontTextView orgchanneltxt, @NonNull LinearLayout orggroupslist,
        @NonNull ImageView participantchanneladdimg,
        @NonNull ConstraintLayout participantchannellayout, @NonNull LinearLayout participantlist,
        @NonNull LinearLayout photolayoutparent, @NonNull RadioButton privatechannelbtn,
        @NonNull FontTextView privatechannelinfo, @NonNull ConstraintLayout privatechannellayout,
        @NonNull FontTextView privatechanneltxt, @NonNull RadioButton teamchannelbtn,
        @NonNull FontTextView teamchanneldesc, @NonNull ConstraintLayout teamchannellayout,
        @NonNull FontTextView teamchanneltxt, @NonNull ConstraintLayout viewChannelTypes,
        @NonNull FontTextView visibilitytxt) {
        // These are plain one-to-one assignments in parameter order. The parameter order must
        // match the argument order at the single call in bind, because many parameters share a
        // type and a swap would still compile.
        this.rootView = rootView;
        this.addparticipanttxt = addparticipanttxt;
        this.channelcreatebtn = channelcreatebtn;
        this.channelcreatebtntxt = channelcreatebtntxt;
        this.channelcreateprogress = channelcreateprogress;
        this.channeloptionslayout = channeloptionslayout;
        this.crchanneldesc = crchanneldesc;
        this.crchanneldescparent = crchanneldescparent;
        this.crchanneltitle = crchanneltitle;
        this.crchanneltitleparent = crchanneltitleparent;
        this.crchanneltoolbar = crchanneltoolbar;
        this.crcreatephoto = crcreatephoto;
        this.externalchannelbtn = externalchannelbtn;
        this.externalchanneldesc = externalchanneldesc;
        this.externalchannellayout = externalchannellayout;
        this.externalchanneltxt = externalchanneltxt;
        this.inviteonlybtn = inviteonlybtn;
        this.inviteonlychanneltxt = inviteonlychanneltxt;
        this.inviteonlydesc = inviteonlydesc;
        this.inviteonlylayout = inviteonlylayout;
        this.openchanneltxt = openchanneltxt;
        this.opentoallbtn = opentoallbtn;
        this.opentoalldesc = opentoalldesc;
        this.opentoalllayout = opentoalllayout;
        this.orgchannelbtn = orgchannelbtn;
        this.orgchanneldesc = orgchanneldesc;
        this.orgchannellayout = orgchannellayout;
        this.orgchanneltxt = orgchanneltxt;
        this.orggroupslist = orggroupslist;
        this.participantchanneladdimg = participantchanneladdimg;
        this.participantchannellayout = participantchannellayout;
        this.participantlist = participantlist;
        this.photolayoutparent = photolayoutparent;
        this.privatechannelbtn = privatechannelbtn;
        this.privatechannelinfo = privatechannelinfo;
        this.privatechannellayout = privatechannellayout;
        this.privatechanneltxt = privatechanneltxt;
        this.teamchannelbtn = teamchannelbtn;
        this.teamchanneldesc = teamchanneldesc;
        this.teamchannellayout = teamchannellayout;
        this.teamchanneltxt = teamchanneltxt;
        this.viewChannelTypes = viewChannelTypes;
        this.visibilitytxt = visibilitytxt;
    }

    /**
     * Satisfies ViewBinding with a LinearLayout return type, a covariant narrowing of the
     * interface's View, so callers need no cast to use LinearLayout methods on the root.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no container: null and false are passed on, so the root gets no layout
     * parameters from a parent and is not attached anywhere. The caller must add it to a window or
     * container itself.
     */
    @NonNull
    public static CliqActivityCreateChannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When parent is non-null, the inflater uses it to build layout parameters for the root, even
     * though attaching is done here rather than by the inflater.
     */
    @NonNull
    public static CliqActivityCreateChannelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false because with true LayoutInflater.inflate returns the parent
        // instead of the layout's own root. bind needs that own root, which it casts to
        // LinearLayout.
        View root = inflater.inflate(R.layout.cliq_activity_create_channel, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it
        // directly. With false, parent may be null and only feeds layout parameters.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attaching, so if a lookup fails the exception is thrown with the
        // root already added to parent.
        return bind(root);
    }

    /**
     * Accepts any View, but the root must be a LinearLayout and must contain a view for each of
     * the 42 ids. Each call performs all lookups again and returns a new binding.
     */
    @NonNull
    public static CliqActivityCreateChannelBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        // The labeled block lets any failed lookup jump to the error path below with one
        // statement, skipping the return. Code after the block runs only when a lookup failed.
        missingId: {
            // id is updated before each lookup so that after a break it holds exactly the id that
            // was not found. For instance, if the first nine views exist but crchanneltoolbar does
            // not, id equals R.id.crchanneltoolbar when the block ends.
            id = R.id.addparticipanttxt;
            // findChildViewById is generic, so its result is cast to the declared type on
            // assignment. A view that exists under this id but has another type throws
            // ClassCastException here instead of reaching the missing-view error.
            FontTextView addparticipanttxt = ViewBindings.findChildViewById(rootView, id);
            if (addparticipanttxt == null) {
                break missingId;
            }

            // Lookups run in alphabetical order of id names, and the first failure skips the rest.
            // When several views are missing, only the earliest in this order is reported, and
            // fixing it can reveal the next one on a later run.
            id = R.id.channelcreatebtn;
            // The search covers the views below rootView, not rootView itself, so the root's own
            // id never satisfies any of these lookups.
            RelativeLayout channelcreatebtn = ViewBindings.findChildViewById(rootView, id);
            if (channelcreatebtn == null) {
                break missingId;
            }

            id = R.id.channelcreatebtntxt;
            FontTextView channelcreatebtntxt = ViewBindings.findChildViewById(rootView, id);
            if (channelcreatebtntxt == null) {
                break missingId;
            }

            id = R.id.channelcreateprogress;
            ProgressBar channelcreateprogress = ViewBindings.findChildViewById(rootView, id);
            if (channelcreateprogress == null) {
                break missingId;
            }

            id = R.id.channeloptionslayout;
            CardView channeloptionslayout = ViewBindings.findChildViewById(rootView, id);
            if (channeloptionslayout == null) {
                break missingId;
            }

            id = R.id.crchanneldesc;
            TextInputEditText crchanneldesc = ViewBindings.findChildViewById(rootView, id);
            if (crchanneldesc == null) {
                break missingId;
            }

            id = R.id.crchanneldescparent;
            TextInputLayout crchanneldescparent = ViewBindings.findChildViewById(rootView, id);
            if (crchanneldescparent == null) {
                break missingId;
            }

            id = R.id.crchanneltitle;
            TextInputEditText crchanneltitle = ViewBindings.findChildViewById(rootView, id);
            if (crchanneltitle == null) {
                break missingId;
            }

            id = R.id.crchanneltitleparent;
            TextInputLayout crchanneltitleparent = ViewBindings.findChildViewById(rootView, id);
            if (crchanneltitleparent == null) {
                break missingId;
            }

            id = R.id.crchanneltoolbar;
            Toolbar crchanneltoolbar = ViewBindings.findChildViewById(rootView, id);
            if (crchanneltoolbar == null) {
                break missingId;
            }

            id = R.id.crcreatephoto;
            ImageView crcreatephoto = ViewBindings.findChildViewById(rootView, id);
            if (crcreatephoto == null) {
                break missingId;
            }

            id = R.id.externalchannelbtn;
            RadioButton externalchannelbtn = ViewBindings.findChildViewById(rootView, id);
            if (externalchannelbtn == null) {
                break missingId;
            }

            id = R.id.externalchanneldesc;
            FontTextView externalchanneldesc = ViewBindings.findChildViewById(rootView, id);
            if (externalchanneldesc == null) {
                break missingId;
            }

            id = R.id.externalchannellayout;
            ConstraintLayout externalchannellayout = ViewBindings.findChildViewById(rootView, id);
            if (externalchannellayout == null) {
                break missingId;
            }

            id = R.id.externalchanneltxt;
            FontTextView externalchanneltxt = ViewBindings.findChildViewById(rootView, id);
            if (externalchanneltxt == null) {
                break missingId;
            }

            id = R.id.inviteonlybtn;
            RadioButton inviteonlybtn = ViewBindings.findChildViewById(rootView, id);
            if (inviteonlybtn == null) {
                break missingId;
            }

            id = R.id.inviteonlychanneltxt;
            FontTextView inviteonlychanneltxt = ViewBindings.findChildViewById(rootView, id);
            if (inviteonlychanneltxt == null) {
                break missingId;
            }

            id = R.id.inviteonlydesc;
            FontTextView inviteonlydesc = ViewBindings.findChildViewById(rootView, id);
            if (inviteonlydesc == null) {
                break missingId;
            }

            id = R.id.inviteonlylayout;
            ConstraintLayout inviteonlylayout = ViewBindings.findChildViewById(rootView, id);
            if (inviteonlylayout == null) {
                break missingId;
            }

            id = R.id.openchanneltxt;
            FontTextView openchanneltxt = ViewBindings.findChildViewById(rootView, id);
            if (openchanneltxt == null) {
                break missingId;
            }

            id = R.id.opentoallbtn;
            RadioButton opentoallbtn = ViewBindings.findChildViewById(rootView, id);
            if (opentoallbtn == null) {
                break missingId;
            }

            id = R.id.opentoalldesc;
            FontTextView opentoalldesc = ViewBindings.findChildViewById(rootView, id);
            if (opentoalldesc == null) {
                break missingId;
            }

            id = R.id.opentoalllayout;
            ConstraintLayout opentoalllayout = ViewBindings.findChildViewById(rootView, id);
            if (opentoalllayout == null) {
                break missingId;
            }

            id = R.id.orgchannelbtn;
            RadioButton orgchannelbtn = ViewBindings.findChildViewById(rootView, id);
            if (orgchannelbtn == null) {
                break missingId;
            }

            id = R.id.orgchanneldesc;
            FontTextView orgchanneldesc = ViewBindings.findChildViewById(rootView, id);
            if (orgchanneldesc == null) {
                break missingId;
            }

            id = R.id.orgchannellayout;
            ConstraintLayout orgchannellayout = ViewBindings.findChildViewById(rootView, id);
            if (orgchannellayout == null) {
                break missingId;
            }

            id = R.id.orgchanneltxt;
            FontTextView orgchanneltxt = ViewBindings.findChildViewById(rootView, id);
            if (orgchanneltxt == null) {
                break missingId;
            }

            id = R.id.orggroupslist;
            LinearLayout orggroupslist = ViewBindings.findChildViewById(rootView, id);
            if (orggroupslist == null) {
                break missingId;
            }

            id = R.id.participantchanneladdimg;
            ImageView participantchanneladdimg = ViewBindings.findChildViewById(rootView, id);
            if (participantchanneladdimg == null) {
                break missingId;
            }

            id = R.id.participantchannellayout;
            ConstraintLayout participantchannellayout = ViewBindings.findChildViewById(rootView, id);
            if (participantchannellayout == null) {
                break missingId;
            }

            id = R.id.participantlist;
            LinearLayout participantlist = ViewBindings.findChildViewById(rootView, id);
            if (participantlist == null) {
                break missingId;
            }

            id = R.id.photolayoutparent;
            LinearLayout photolayoutparent = ViewBindings.findChildViewById(rootView, id);
            if (photolayoutparent == null) {
                break missingId;
            }

            id = R.id.privatechannelbtn;
            RadioButton privatechannelbtn = ViewBindings.findChildViewById(rootView, id);
            if (privatechannelbtn == null) {
                break missingId;
            }

            id = R.id.privatechannelinfo;
            FontTextView privatechannelinfo = ViewBindings.findChildViewById(rootView, id);
            if (privatechannelinfo == null) {
                break missingId;
            }

            id = R.id.privatechannellayout;
            ConstraintLayout privatechannellayout = ViewBindings.findChildViewById(rootView, id);
            if (privatechannellayout == null) {
                break missingId;
            }

            id = R.id.privatechanneltxt;
            FontTextView privatechanneltxt = ViewBindings.findChildViewById(rootView, id);
            if (privatechanneltxt == null) {
                break missingId;
            }

            id = R.id.teamchannelbtn;
            RadioButton teamchannelbtn = ViewBindings.findChildViewById(rootView, id);
            if (teamchannelbtn == null) {
                break missingId;
            }

            id = R.id.teamchanneldesc;
            FontTextView teamchanneldesc = ViewBindings.findChildViewById(rootView, id);
            if (teamchanneldesc == null) {
                break missingId;
            }

            id = R.id.teamchannellayout;
            ConstraintLayout teamchannellayout = ViewBindings.findChildViewById(rootView, id);
            if (teamchannellayout == null) {
                break missingId;
            }

            id = R.id.teamchanneltxt;
            FontTextView teamchanneltxt = ViewBindings.findChildViewById(rootView, id);
            if (teamchanneltxt == null) {
                break missingId;
            }

            // Underscored ids still take their place in the alphabetical sequence, which puts
            // view_channel_types just before visibilitytxt, the final lookup.
            id = R.id.view_channel_types;
            ConstraintLayout viewChannelTypes = ViewBindings.findChildViewById(rootView, id);
            if (viewChannelTypes == null) {
                break missingId;
            }

            // Once this last lookup succeeds, every local declared in the block is non-null and
            // the constructor call below is reached.
            id = R.id.visibilitytxt;
            FontTextView visibilitytxt = ViewBindings.findChildViewById(rootView, id);
            if (visibilitytxt == null) {
                break missingId;
            }

            // The cast comes after all lookups, so a root of the wrong type is detected only once
            // every id has been found, and then fails with ClassCastException. With inflate, the
            // root is the top view of the layout, so this depends on the layout keeping a
            // LinearLayout at the top.
            return new CliqActivityCreateChannelBinding((LinearLayout) rootView, addparticipanttxt,
                channelcreatebtn, channelcreatebtntxt, channelcreateprogress, channeloptionslayout,
                crchanneldesc, crchanneldescparent, crchanneltitle, crchanneltitleparent,
                crchanneltoolbar, crcreatephoto, externalchannelbtn, externalchanneldesc,
                externalchannellayout, externalchanneltxt, inviteonlybtn, inviteonlychanneltxt,
                inviteonlydesc, inviteonlylayout, openchanneltxt, opentoallbtn, opentoalldesc,
                opentoalllayout, orgchannelbtn, orgchanneldesc, orgchannellayout, orgchanneltxt,
                orggroupslist, participantchanneladdimg, participantchannellayout, participantlist,
                photolayoutparent, privatechannelbtn, privatechannelinfo, privatechannellayout,
                privatechanneltxt, teamchannelbtn, teamchanneldesc, teamchannellayout,
                teamchanneltxt, viewChannelTypes, visibilitytxt);
        }
        // getResourceName turns the int id into its full resource name, of the form
        // package:type/entry, which can be matched against the layout more easily than the number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means bind never returns null, so callers need no null check. The message
        // prefix is fixed and only the resource name varies.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
