/*
 * Wraps the pin-duration dialog layout: a LinearLayout root with six option groups (1hr, 8hr,
 * 1day, 1week, forever, custom), plus title, cancel and save text views. Each option group has a
 * FontTextView label, a LinearLayout parent and a RadioButton. Both inflate overloads build
 * R.layout.cliq_dialog_pin_message_duration and pass the new root to bind. bind looks up all 21
 * child views by id and hands them to the private constructor. An instance exists only when every
 * view was found, so each public field is non-null and stays fixed for the life of the binding.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

/**
 * This generated class helps in populating views
 * to UI
 * */
public final class CliqDialogPinMessageDurationBinding implements ViewBinding {
    /**
     * Exposed only through getRoot(). It is the same object bind received, cast to LinearLayout,
     * and being final it cannot be replaced after construction.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each duration option contributes three fields that share a name stem: the label, its Parent
     * LinearLayout and its Radiobutton. bind resolves each of the three under its own id.
     */
    @NonNull
    public final FontTextView dialogPinMessage1day;

    @NonNull
    public final LinearLayout dialogPinMessage1dayParent;

    @NonNull
    public final RadioButton dialogPinMessage1dayRadiobutton;

    @NonNull
    public final FontTextView dialogPinMessage1hr;

    @NonNull
    public final LinearLayout dialogPinMessage1hrParent;

    @NonNull
    public final RadioButton dialogPinMessage1hrRadiobutton;

    @NonNull
    public final FontTextView dialogPinMessage1week;

    @NonNull
    public final LinearLayout dialogPinMessage1weekParent;

    @NonNull
    public final RadioButton dialogPinMessage1weekRadiobutton;

    @NonNull
    public final FontTextView dialogPinMessage8hr;

    @NonNull
    public final LinearLayout dialogPinMessage8hrParent;

    @NonNull
    public final RadioButton dialogPinMessage8hrRadiobutton;

    /**
     * Cancel, save and title are the only three fields outside the six option groups, so they have
     * no Parent or Radiobutton companions.
     */
    @NonNull
    public final FontTextView dialogPinMessageCancel;

    @NonNull
    public final FontTextView dialogPinMessageCustom;

    @NonNull
    public final LinearLayout dialogPinMessageCustomParent;

    @NonNull
    public final RadioButton dialogPinMessageCustomRadiobutton;

    @NonNull
    public final FontTextView dialogPinMessageForever;

    @NonNull
    public final LinearLayout dialogPinMessageForeverParent;

    @NonNull
    public final RadioButton dialogPinMessageForeverRadiobutton;

    @NonNull
    public final FontTextView dialogPinMessageSave;

    @NonNull
    public final FontTextView dialogPinMessageTitle;

    /**
     * Private, so bind is the only way to build an instance. It stores the 22 references as given
     * and does no null checks of its own, relying on bind to have rejected missing views.
     */
    private CliqDialogPinMessageDurationBinding(@NonNull LinearLayout rootView,
            @NonNull FontTextView dialogPinMessage1day,
            @NonNull LinearLayout dialogPinMessage1dayParent,
            @NonNull RadioButton dialogPinMessage1dayRadiobutton,
            @NonNull FontTextView dialogPinMessage1hr,
            @NonNull LinearLayout dialogPinMessage1hrParent,
            @NonNull RadioButton dialogPinMessage1hrRadiobutton,
            @NonNull FontTextView dialogPinMessage1week,
            @NonNull LinearLayout dialogPinMessage1weekParent,
            @NonNull RadioButton dialogPinMessage1weekRadiobutton,
            @NonNull FontTextView dialogPinMessage8hr,
            @NonNull LinearLayout dialogPinMessage8hrParent,
            @NonNull RadioButton dialogPinMessage8hrRadiobutton,
            @NonNull FontTextView dialogPinMessageCancel,
            @NonNull FontTextView dialogPinMessageCustom,
            @NonNull LinearLayout dialogPinMessageCustomParent,
            @NonNull RadioButton dialogPinMessageCustomRadiobutton,
            @NonNull FontTextView dialogPinMessageForever,
            @NonNull LinearLayout dialogPinMessageForeverParent,
            @NonNull RadioButton dialogPinMessageForeverRadiobutton,
            @NonNull FontTextView dialogPinMessageSave,
            @NonNull FontTextView dialogPinMessageTitle) {
        this.rootView = rootView;
        this.dialogPinMessage1day = dialogPinMessage1day;
        this.dialogPinMessage1dayParent = dialogPinMessage1dayParent;
        this.dialogPinMessage1dayRadiobutton = dialogPinMessage1dayRadiobutton;
        this.dialogPinMessage1hr = dialogPinMessage1hr;
        this.dialogPinMessage1hrParent = dialogPinMessage1hrParent;
        this.dialogPinMessage1hrRadiobutton = dialogPinMessage1hrRadiobutton;
        this.dialogPinMessage1week = dialogPinMessage1week;
        this.dialogPinMessage1weekParent = dialogPinMessage1weekParent;
        this.dialogPinMessage1weekRadiobutton = dialogPinMessage1weekRadiobutton;
        this.dialogPinMessage8hr = dialogPinMessage8hr;
        this.dialogPinMessage8hrParent = dialogPinMessage8hrParent;
        this.dialogPinMessage8hrRadiobutton = dialogPinMessage8hrRadiobutton;
        this.dialogPinMessageCancel = dialogPinMessageCancel;
        this.dialogPinMessageCustom = dialogPinMessageCustom;
        this.dialogPinMessageCustomParent = dialogPinMessageCustomParent;
        this.dialogPinMessageCustomRadiobutton = dialogPinMessageCustomRadiobutton;
        this.dialogPinMessageForever = dialogPinMessageForever;
        this.dialogPinMessageForeverParent = dialogPinMessageForeverParent;
        this.dialogPinMessageForeverRadiobutton = dialogPinMessageForeverRadiobutton;
        this.dialogPinMessageSave = dialogPinMessageSave;
        this.dialogPinMessageTitle = dialogPinMessageTitle;
    }

    /**
     * Returns the root that bind cast to LinearLayout, so the same object comes back on every
     * call.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root is inflated with no parent, so LayoutInflater ignores the root's layout attributes
     * that need parent LayoutParams. The caller must add getRoot() to a container itself.
     */
    @NonNull
    public static CliqDialogPinMessageDurationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is then called on it
     * and a null parent throws NullPointerException.
     */
    @NonNull
    public static CliqDialogPinMessageDurationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets LayoutInflater create LayoutParams suited to the parent
        // without adding the view. Attachment is handled separately below, so the view is added at
        // most once.
        View root = inflater.inflate(R.layout.cliq_dialog_pin_message_duration, parent, false);
        // The view is added before bind runs. If a required id is missing, the exception is thrown
        // after the root is already inside parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves every child in field order and either returns a complete binding or throws.
     * rootView must be a LinearLayout, otherwise the final cast throws ClassCastException, and
     * only after all lookups have succeeded.
     */
    @NonNull
    public static CliqDialogPinMessageDurationBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it identifies the first view
        // that was not found.
        int id;
        // Labeled block used as a jump: any failed lookup breaks past the return to the single
        // error path below.
        missingId: {
            // findChildViewById searches only the children of rootView and their descendants,
            // never rootView itself. It returns null at once if rootView is not a ViewGroup, which
            // reports this first id as missing. A view found under the id but of a different class
            // fails with ClassCastException at the assignment instead of breaking.
            id = R.id.dialog_pin_message_1day;
            FontTextView dialogPinMessage1day = ViewBindings.findChildViewById(rootView, id);
            if (dialogPinMessage1day == null) {
                break missingId;
            }

            id = R.id.dialog_pin_message_1day_parent;
            LinearLayout dialogPinMessage1dayParent = ViewBindings.findChildViewById(rootView, id);
            if (dialogPinMessage1dayParent == null) {
                break missingId;
            }

            id = R.id.dialog_pin_message_1day_radiobutton;
            RadioButton dialogPinMessage1dayRadiobutton = ViewBindings.findChildViewById(rootView, id);
            if (dialogPinMessage1dayRadiobutton == null) {
                break missingId;
            }

            // Example: if the layout lacked dialog_pin_message_1hr, the three 1day lookups pass
            // and id holds this value when null is seen. The exception then names it, and the
            // other 17 lookups never run.
            id = R.id.dialog_pin_message_1hr;
            FontTextView dialogPinMessage1hr = ViewBindings.findChildViewById(rootView, id);
            if (dialogPinMessage1hr == null) {
                break missingId;
            }

            id = R.id.dialog_pin_message_1hr_parent;
            LinearLayout dialogPinMessage1hrParent = ViewBindings.findChildViewById(rootView, id);
            if (dialogPinMessage1hrParent == null) {
                break missingId;
            }

            id = R.id.dialog_pin_message_1hr_radiobutton;
            RadioButton dialogPinMessage1hrRadiobutton = ViewBindings.findChildViewById(rootView, id);
            if (dialogPinMessage1hrRadiobutton == null) {
                break missingId;
            }

            id = R.id.dialog_pin_message_1week;
            FontTextView dialogPinMessage1week = ViewBindings.findChildViewById(rootView, id);
            if (dialogPinMessage1week == null) {
                break missingId;
            }

            id = R.id.dialog_pin_message_1week_parent;
            LinearLayout dialogPinMessage1weekParent = ViewBindings.findChildViewById(rootView, id);
            if (dialogPinMessage1weekParent == null) {
                break missingId;
            }

            id = R.id.dialog_pin_message_1week_radiobutton;
            RadioButton dialogPinMessage1weekRadiobutton = ViewBindings.findChildViewById(rootView, id);
            if (dialogPinMessage1weekRadiobutton == null) {
                break missingId;
            }

            id = R.id.dialog_pin_message_8hr;
            FontTextView dialogPinMessage8hr = ViewBindings.findChildViewById(rootView, id);
            if (dialogPinMessage8hr == null) {
                break missingId;
            }

            id = R.id.dialog_pin_message_8hr_parent;
            LinearLayout dialogPinMessage8hrParent = ViewBindings.findChildViewById(rootView, id);
            if (dialogPinMessage8hrParent == null) {
                break missingId;
            }

            id = R.id.dialog_pin_message_8hr_radiobutton;
            RadioButton dialogPinMessage8hrRadiobutton = ViewBindings.findChildViewById(rootView, id);
            if (dialogPinMessage8hrRadiobutton == null) {
                break missingId;
            }

            id = R.id.dialog_pin_message_cancel;
            FontTextView dialogPinMessageCancel = ViewBindings.findChildViewById(rootView, id);
            if (dialogPinMessageCancel == null) {
                break missingId;
            }

            id = R.id.dialog_pin_message_custom;
            FontTextView dialogPinMessageCustom = ViewBindings.findChildViewById(rootView, id);
            if (dialogPinMessageCustom == null) {
                break missingId;
            }

            id = R.id.dialog_pin_message_custom_parent;
            LinearLayout dialogPinMessageCustomParent = ViewBindings.findChildViewById(rootView, id);
            if (dialogPinMessageCustomParent == null) {
                break missingId;
            }

            id = R.id.dialog_pin_message_custom_radiobutton;
            RadioButton dialogPinMessageCustomRadiobutton = ViewBindings.findChildViewById(rootView, id);
            if (dialogPinMessageCustomRadiobutton == null) {
                break missingId;
            }

            id = R.id.dialog_pin_message_forever;
            FontTextView dialogPinMessageForever = ViewBindings.findChildViewById(rootView, id);
            if (dialogPinMessageForever == null) {
                break missingId;
            }

            id = R.id.dialog_pin_message_forever_parent;
            LinearLayout dialogPinMessageForeverParent = ViewBindings.findChildViewById(rootView, id);
            if (dialogPinMessageForeverParent == null) {
                break missingId;
            }

            id = R.id.dialog_pin_message_forever_radiobutton;
            RadioButton dialogPinMessageForeverRadiobutton = ViewBindings.findChildViewById(rootView, id);
            if (dialogPinMessageForeverRadiobutton == null) {
                break missingId;
            }

            id = R.id.dialog_pin_message_save;
            FontTextView dialogPinMessageSave = ViewBindings.findChildViewById(rootView, id);
            if (dialogPinMessageSave == null) {
                break missingId;
            }

            id = R.id.dialog_pin_message_title;
            FontTextView dialogPinMessageTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogPinMessageTitle == null) {
                break missingId;
            }

            // Reached only when all 21 lookups returned non-null. Arguments are positional, and
            // many share a type, so their order must match the constructor's parameter list
            // exactly or views land in the wrong fields without a compile error.
            return new CliqDialogPinMessageDurationBinding((LinearLayout) rootView,
                    dialogPinMessage1day, dialogPinMessage1dayParent, dialogPinMessage1dayRadiobutton,
                    dialogPinMessage1hr, dialogPinMessage1hrParent, dialogPinMessage1hrRadiobutton,
                    dialogPinMessage1week, dialogPinMessage1weekParent, dialogPinMessage1weekRadiobutton,
                    dialogPinMessage8hr, dialogPinMessage8hrParent, dialogPinMessage8hrRadiobutton,
                    dialogPinMessageCancel, dialogPinMessageCustom, dialogPinMessageCustomParent,
                    dialogPinMessageCustomRadiobutton, dialogPinMessageForever, dialogPinMessageForeverParent,
                    dialogPinMessageForeverRadiobutton, dialogPinMessageSave, dialogPinMessageTitle);
        }
        // getResourceName converts the numeric id into its full package:type/entry name for the
        // message. It throws Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partially filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
