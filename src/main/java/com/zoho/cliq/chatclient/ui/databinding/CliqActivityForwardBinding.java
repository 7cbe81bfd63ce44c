/*
 * Binds the views of the cliq_activity_forward layout to typed public fields. Callers either use
 * an inflate overload, which inflates the layout and passes the root to bind, or call bind on an
 * existing view tree. bind looks up each required id in a fixed order below the root and stops at
 * the first missing one, throwing a NullPointerException that names it. The private constructor
 * runs only when every lookup succeeds, and the tool bar is wrapped in a nested
 * CliqToolBarBinding.
 */
package com.zoho.cliq.chatclient.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zoho.cliq.chatclient.ui.R;
import com.zoho.cliq.chatclient.ui.views.FontTextView;
import com.zoho.cliq.chatclient.ui.views.RoundedRelativeLayout;
import com.zoho.cliq.chatclient.ui.views.SubTitleTextView;

public final class CliqActivityForwardBinding implements ViewBinding {

	/**
	 * Unlike the other fields it is private and is exposed only through getRoot; it is the view
	 * passed to bind, cast to FrameLayout.
	 */
	private final FrameLayout rootView;

	/**
	 * Typed as a plain View, so callers get only the View API for it.
	 */
	public final View divider;

	public final RelativeLayout emptylayoutbtm;

	public final LinearLayout emptystateSearch;

	public final SubTitleTextView emptystateSearchMsg;

	public final ImageView emptystateSearchimg;

	public final CheckBox forwardNotifyCheck;

	public final LinearLayout forwardNotifyCheckLayout;

	public final FontTextView forwardNotifyText;

	public final ProgressBar forwardProgressBar;

	public final RecyclerView forwardRecyclerview;

	public final ImageButton forwardactionbutton;

	public final RoundedRelativeLayout forwardactionlayout;

	public final RelativeLayout forwardbottomlayout;

	public final HorizontalScrollView horizontalScrollView1;

	public final CardView multiselectbtm;

	public final LinearLayout shapeLayout;

	/**
	 * Built by CliqToolBarBinding.bind from the view with id tool_bar; the tool bar's inner views
	 * are reached through this nested binding.
	 */
	public final CliqToolBarBinding toolBar;

	private CliqActivityForwardBinding(@NonNull FrameLayout rootView, @NonNull View divider,
			@NonNull RelativeLayout emptylayoutbtm, @NonNull LinearLayout emptystateSearch,
			@NonNull SubTitleTextView emptystateSearchMsg, @NonNull ImageView emptystateSearchimg,
			@NonNull CheckBox forwardNotifyCheck, @NonNull LinearLayout forwardNotifyCheckLayout,
			@NonNull FontTextView forwardNotifyText, @NonNull ProgressBar forwardProgressBar,
			@NonNull RecyclerView forwardRecyclerview, @NonNull ImageButton forwardactionbutton,
			@NonNull RoundedRelativeLayout forwardactionlayout, @NonNull RelativeLayout forwardbottomlayout,
			@NonNull HorizontalScrollView horizontalScrollView1, @NonNull CardView multiselectbtm,
			@NonNull LinearLayout shapeLayout, @NonNull CliqToolBarBinding toolBar) {
		// Only bind reaches this constructor, after all lookups have returned non-null views.
		this.rootView = rootView;
		this.divider = divider;
		this.emptylayoutbtm = emptylayoutbtm;
		this.emptystateSearch = emptystateSearch;
		this.emptystateSearchMsg = emptystateSearchMsg;
		this.emptystateSearchimg = emptystateSearchimg;
		this.forwardNotifyCheck = forwardNotifyCheck;
		this.forwardNotifyCheckLayout = forwardNotifyCheckLayout;
		this.forwardNotifyText = forwardNotifyText;
		this.forwardProgressBar = forwardProgressBar;
		this.forwardRecyclerview = forwardRecyclerview;
		this.forwardactionbutton = forwardactionbutton;
		this.forwardactionlayout = forwardactionlayout;
		this.forwardbottomlayout = forwardbottomlayout;
		this.horizontalScrollView1 = horizontalScrollView1;
		this.multiselectbtm = multiselectbtm;
		this.shapeLayout = shapeLayout;
		this.toolBar = toolBar;
	}

	@NonNull
	@Override
	public FrameLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static CliqActivityForwardBinding inflate(@NonNull LayoutInflater inflater) {
		// Uses no parent and does not attach, so the root has no container layout params until the
		// caller adds it somewhere.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static CliqActivityForwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// attachToParent is never forwarded here, so inflate returns the layout's own root rather
		// than the parent, while a given parent still shapes the root's layout params.
		View root = inflater.inflate(R.layout.cliq_activity_forward, parent, false);
		// A true attachToParent needs a non-null parent, since addView is called on it directly.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CliqActivityForwardBinding bind(@NonNull View rootView) {
		// The body of this method is generated in a way you would not otherwise write.
		int id;
		// The id variable is assigned before each search, so a break out of this block leaves it
		// holding the first id that was not found. Example: if divider resolves but emptylayoutbtm
		// does not, the block exits with id equal to R.id.emptylayoutbtm and the lookups after it
		// never run.
		missingId: {
			id = R.id.divider;
			// findChildViewById searches below rootView and returns its result under the declared
			// type without a check, so a view of another class with this id throws
			// ClassCastException.
			View divider = ViewBindings.findChildViewById(rootView, id);
			if (divider == null) {
				break missingId;
			}

			id = R.id.emptylayoutbtm;
			RelativeLayout emptylayoutbtm = ViewBindings.findChildViewById(rootView, id);
			if (emptylayoutbtm == null) {
				break missingId;
			}

			id = R.id.emptystate_search;
			LinearLayout emptystateSearch = ViewBindings.findChildViewById(rootView, id);
			if (emptystateSearch == null) {
				break missingId;
			}

			id = R.id.emptystate_search_msg;
			SubTitleTextView emptystateSearchMsg = ViewBindings.findChildViewById(rootView, id);
			if (emptystateSearchMsg == null) {
				break missingId;
			}

			id = R.id.emptystate_searchimg;
			ImageView emptystateSearchimg = ViewBindings.findChildViewById(rootView, id);
			if (emptystateSearchimg == null) {
				break missingId;
			}

			id = R.id.forward_notify_check;
			CheckBox forwardNotifyCheck = ViewBindings.findChildViewById(rootView, id);
			if (forwardNotifyCheck == null) {
				break missingId;
			}

			id = R.id.forward_notify_check_layout;
			LinearLayout forwardNotifyCheckLayout = ViewBindings.findChildViewById(rootView, id);
			if (forwardNotifyCheckLayout == null) {
				break missingId;
			}

			id = R.id.forward_notify_text;
			FontTextView forwardNotifyText = ViewBindings.findChildViewById(rootView, id);
			if (forwardNotifyText == null) {
				break missingId;
			}

			id = R.id.forwardProgressBar;
			ProgressBar forwardProgressBar = ViewBindings.findChildViewById(rootView, id);
			if (forwardProgressBar == null) {
				break missingId;
			}

			id = R.id.forward_recyclerview;
			RecyclerView forwardRecyclerview = ViewBindings.findChildViewById(rootView, id);
			if (forwardRecyclerview == null) {
				break missingId;
			}

			id = R.id.forwardactionbutton;
			ImageButton forwardactionbutton = ViewBindings.findChildViewById(rootView, id);
			if (forwardactionbutton == null) {
				break missingId;
			}

			id = R.id.forwardactionlayout;
			RoundedRelativeLayout forwardactionlayout = ViewBindings.findChildViewById(rootView, id);
			if (forwardactionlayout == null) {
				break missingId;
			}

			id = R.id.forwardbottomlayout;
			RelativeLayout forwardbottomlayout = ViewBindings.findChildViewById(rootView, id);
			if (forwardbottomlayout == null) {
				break missingId;
			}

			id = R.id.horizontalScrollView1;
			HorizontalScrollView horizontalScrollView1 = ViewBindings.findChildViewById(rootView, id);
			if (horizontalScrollView1 == null) {
				break missingId;
			}

			id = R.id.multiselectbtm;
			CardView multiselectbtm = ViewBindings.findChildViewById(rootView, id);
			if (multiselectbtm == null) {
				break missingId;
			}

			id = R.id.shapeLayout;
			LinearLayout shapeLayout = ViewBindings.findChildViewById(rootView, id);
			if (shapeLayout == null) {
				break missingId;
			}

			id = R.id.tool_bar;
			// Fetched as a plain View because CliqToolBarBinding.bind resolves the tool bar's own
			// children from it.
			View toolBar = ViewBindings.findChildViewById(rootView, id);
			if (toolBar == null) {
				break missingId;
			}
			CliqToolBarBinding binding_toolBar = CliqToolBarBinding.bind(toolBar);

			// The cast requires the layout's root to be a FrameLayout; any other root type throws
			// ClassCastException here after all lookups have passed.
			return new CliqActivityForwardBinding((FrameLayout) rootView, divider, emptylayoutbtm, emptystateSearch,
					emptystateSearchMsg, emptystateSearchimg, forwardNotifyCheck, forwardNotifyCheckLayout,
					forwardNotifyText, forwardProgressBar, forwardRecyclerview, forwardactionbutton,
					forwardactionlayout, forwardbottomlayout, horizontalScrollView1, multiselectbtm, shapeLayout,
					binding_toolBar);
		}
		// Only reached through a break; getResourceName turns the failed numeric id into a
		// readable resource name for the exception message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
