/*
 * Holds typed references to the views of the cliq_activity_forms_location layout, so callers do
 * not have to look up each id again. A caller gets an instance from either inflate overload, which
 * inflates the layout and hands its root to bind, or calls bind directly on a view tree inflated
 * elsewhere. bind resolves every required id below the root and throws a NullPointerException
 * naming the first id it cannot find. Only after all lookups succeed does it run the private
 * constructor, so a returned binding never holds a null view. The tool bar is exposed as its own
 * CliqToolBarBinding rather than as a raw view.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;

public final class CliqActivityFormsLocationBinding implements ViewBinding {

	public final RelativeLayout buttonLayout;

	public final ProgressBar currentlocationloader;

	public final ImageView emptystateIcon;

	public final FontTextView emptystateText;

	public final LinearLayout iconLayout;

	public final LinearLayout locationSearchEmptystate;

	public final ProgressBar locationSearchLoader;

	public final RelativeLayout locationSearchLoaderParent;

	public final FontTextView locationSearchLoaderText;

	public final RecyclerView locationSearchRecyclerView;

	public final FrameLayout locationlayoutcontainer;

	public final RelativeLayout mapParent;

	public final LinearLayout searchParent;

	public final FrameLayout sendcurrentlocation;

	public final ImageView sendcurrentlocationicon;

	public final ImageView sendcurrentlocationimg;

	public final FontTextView sendcurrentlocationkey;

	public final FontTextView sendcurrentlocationtext;

	public final LinearLayout sendcurrentlocationtextlayout;

	/**
	 * A nested binding built by CliqToolBarBinding.bind from the view with id tool_bar, so the
	 * tool bar's inner views are reached through this object rather than through fields of this
	 * class.
	 */
	public final CliqToolBarBinding toolBar;

	/**
	 * Kept private and returned by getRoot, as the ViewBinding interface requires; it is the same
	 * view that was passed to bind, cast to RelativeLayout.
	 */
	private final RelativeLayout rootView;

	private CliqActivityFormsLocationBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout buttonLayout,
			@NonNull ProgressBar currentlocationloader, @NonNull ImageView emptystateIcon,
			@NonNull FontTextView emptystateText, @NonNull LinearLayout iconLayout,
			@NonNull LinearLayout locationSearchEmptystate, @NonNull ProgressBar locationSearchLoader,
			@NonNull RelativeLayout locationSearchLoaderParent, @NonNull FontTextView locationSearchLoaderText,
			@NonNull RecyclerView locationSearchRecyclerView, @NonNull FrameLayout locationlayoutcontainer,
			@NonNull RelativeLayout mapParent, @NonNull LinearLayout searchParent,
			@NonNull FrameLayout sendcurrentlocation, @NonNull ImageView sendcurrentlocationicon,
			@NonNull ImageView sendcurrentlocationimg, @NonNull FontTextView sendcurrentlocationkey,
			@NonNull FontTextView sendcurrentlocationtext, @NonNull LinearLayout sendcurrentlocationtextlayout,
			@NonNull CliqToolBarBinding toolBar) {
		// Only bind calls this constructor, and only after every lookup has succeeded, so each
		// stored argument is non-null.
		this.rootView = rootView;
		this.buttonLayout = buttonLayout;
		this.currentlocationloader = currentlocationloader;
		this.emptystateIcon = emptystateIcon;
		this.emptystateText = emptystateText;
		this.iconLayout = iconLayout;
		this.locationSearchEmptystate = locationSearchEmptystate;
		this.locationSearchLoader = locationSearchLoader;
		this.locationSearchLoaderParent = locationSearchLoaderParent;
		this.locationSearchLoaderText = locationSearchLoaderText;
		this.locationSearchRecyclerView = locationSearchRecyclerView;
		this.locationlayoutcontainer = locationlayoutcontainer;
		this.mapParent = mapParent;
		this.searchParent = searchParent;
		this.sendcurrentlocation = sendcurrentlocation;
		this.sendcurrentlocationicon = sendcurrentlocationicon;
		this.sendcurrentlocationimg = sendcurrentlocationimg;
		this.sendcurrentlocationkey = sendcurrentlocationkey;
		this.sendcurrentlocationtext = sendcurrentlocationtext;
		this.sendcurrentlocationtextlayout = sendcurrentlocationtextlayout;
		this.toolBar = toolBar;
	}

	@NonNull
	@Override
	public RelativeLayout getRoot() {
		// Returns the view given to bind; for the inflate overloads this is the top view of the
		// newly inflated layout.
		return rootView;
	}

	@NonNull
	public static CliqActivityFormsLocationBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent, so the root gets no layout params from a container and is not
		// attached; the caller must place it in a hierarchy itself.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static CliqActivityFormsLocationBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Passing false here keeps the returned root as the layout's own top view rather than the
		// parent, while a non-null parent still supplies layout params for it; attaching happens
		// separately below.
		View root = inflater.inflate(R.layout.cliq_activity_forms_location, parent, false);
		// When attachToParent is true the parent must be non-null, because addView is called on it
		// directly.
		if (attachToParent) {
			parent.addView(root);
		}
		// If the inflated layout lacks any required id, this call throws instead of returning.
		return bind(root);
	}

	@NonNull
	public static CliqActivityFormsLocationBinding bind(@NonNull View rootView) {
		// The body of this method is generated in a way you would not otherwise write.
		int id;
		// Each lookup stores its id in id before searching, so when a null result breaks out of
		// this labeled block, id still holds the id that failed. Example: if button_layout and
		// currentlocationloader are found but emptystate_icon is not, the block exits with id
		// equal to R.id.emptystate_icon and none of the later lookups run.
		missingId: {
			id = R.id.button_layout;
			// findChildViewById searches the views below rootView, and its generic result is
			// assigned to the declared type without a check, so a view of another class under this
			// id fails here with a ClassCastException.
			RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
			if (buttonLayout == null) {
				break missingId;
			}

			id = R.id.currentlocationloader;
			ProgressBar currentlocationloader = ViewBindings.findChildViewById(rootView, id);
			if (currentlocationloader == null) {
				break missingId;
			}

			id = R.id.emptystate_icon;
			ImageView emptystateIcon = ViewBindings.findChildViewById(rootView, id);
			if (emptystateIcon == null) {
				break missingId;
			}

			id = R.id.emptystate_text;
			FontTextView emptystateText = ViewBindings.findChildViewById(rootView, id);
			if (emptystateText == null) {
				break missingId;
			}

			id = R.id.iconLayout;
			LinearLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
			if (iconLayout == null) {
				break missingId;
			}

			id = R.id.location_search_emptystate;
			LinearLayout locationSearchEmptystate = ViewBindings.findChildViewById(rootView, id);
			if (locationSearchEmptystate == null) {
				break missingId;
			}

			id = R.id.location_search_loader;
			ProgressBar locationSearchLoader = ViewBindings.findChildViewById(rootView, id);
			if (locationSearchLoader == null) {
				break missingId;
			}

			id = R.id.location_search_loader_parent;
			RelativeLayout locationSearchLoaderParent = ViewBindings.findChildViewById(rootView, id);
			if (locationSearchLoaderParent == null) {
				break missingId;
			}

			id = R.id.location_search_loader_text;
			FontTextView locationSearchLoaderText = ViewBindings.findChildViewById(rootView, id);
			if (locationSearchLoaderText == null) {
				break missingId;
			}

			id = R.id.location_search_recyclerView;
			RecyclerView locationSearchRecyclerView = ViewBindings.findChildViewById(rootView, id);
			if (locationSearchRecyclerView == null) {
				break missingId;
			}

			id = R.id.locationlayoutcontainer;
			FrameLayout locationlayoutcontainer = ViewBindings.findChildViewById(rootView, id);
			if (locationlayoutcontainer == null) {
				break missingId;
			}

			id = R.id.map_parent;
			RelativeLayout mapParent = ViewBindings.findChildViewById(rootView, id);
			if (mapParent == null) {
				break missingId;
			}

			id = R.id.search_parent;
			LinearLayout searchParent = ViewBindings.findChildViewById(rootView, id);
			if (searchParent == null) {
				break missingId;
			}

			id = R.id.sendcurrentlocation;
			FrameLayout sendcurrentlocation = ViewBindings.findChildViewById(rootView, id);
			if (sendcurrentlocation == null) {
				break missingId;
			}

			id = R.id.sendcurrentlocationicon;
			ImageView sendcurrentlocationicon = ViewBindings.findChildViewById(rootView, id);
			if (sendcurrentlocationicon == null) {
				break missingId;
			}

			id = R.id.sendcurrentlocationimg;
			ImageView sendcurrentlocationimg = ViewBindings.findChildViewById(rootView, id);
			if (sendcurrentlocationimg == null) {
				break missingId;
			}

			id = R.id.sendcurrentlocationkey;
			FontTextView sendcurrentlocationkey = ViewBindings.findChildViewById(rootView, id);
			if (sendcurrentlocationkey == null) {
				break missingId;
			}

			id = R.id.sendcurrentlocationtext;
			FontTextView sendcurrentlocationtext = ViewBindings.findChildViewById(rootView, id);
			if (sendcurrentlocationtext == null) {
				break missingId;
			}

			id = R.id.sendcurrentlocationtextlayout;
			LinearLayout sendcurrentlocationtextlayout = ViewBindings.findChildViewById(rootView, id);
			if (sendcurrentlocationtextlayout == null) {
				break missingId;
			}

			id = R.id.tool_bar;
			// Looked up as a plain View because it is handed to CliqToolBarBinding.bind, which
			// resolves the tool bar's own children.
			View toolBar = ViewBindings.findChildViewById(rootView, id);
			if (toolBar == null) {
				break missingId;
			}
			CliqToolBarBinding binding_toolBar = CliqToolBarBinding.bind(toolBar);

			// The cast assumes the layout's root is a RelativeLayout; a root of another type
			// throws ClassCastException here even after every lookup has passed.
			return new CliqActivityFormsLocationBinding((RelativeLayout) rootView, buttonLayout, currentlocationloader,
					emptystateIcon, emptystateText, iconLayout, locationSearchEmptystate, locationSearchLoader,
					locationSearchLoaderParent, locationSearchLoaderText, locationSearchRecyclerView,
					locationlayoutcontainer, mapParent, searchParent, sendcurrentlocation, sendcurrentlocationicon,
					sendcurrentlocationimg, sendcurrentlocationkey, sendcurrentlocationtext,
					sendcurrentlocationtextlayout, binding_toolBar);
		}
		// Reached only through a break above; getResourceName turns the failed numeric id into its
		// full resource name for the exception message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
