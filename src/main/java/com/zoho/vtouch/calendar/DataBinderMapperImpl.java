/*
 * Maps the calendar library's data-binding layouts to their binding classes. getDataBinder first
 * turns a layout resource id into a local number through INTERNAL_LAYOUT_ID_LOOKUP. It then checks
 * the root view's tag against the expected "layout/<name>_0" string before building that layout's
 * binding. getLayoutId goes the other way, from tag to resource id. convertBrIdToString turns the
 * ids in BR back into their names.
 */
package com.zoho.vtouch.calendar;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zoho.vtouch.calendar.databinding.CompactCalendarMonthViewBindingImpl;
import com.zoho.vtouch.calendar.databinding.DialogEventListBindingImpl;
import com.zoho.vtouch.calendar.databinding.EventChipBindingImpl;
import com.zoho.vtouch.calendar.databinding.ExternalCompactCalendarViewBindingImpl;
import com.zoho.vtouch.calendar.databinding.ItemDateOfMonthBindingImpl;
import com.zoho.vtouch.calendar.databinding.ItemEventBindingImpl;
import com.zoho.vtouch.calendar.databinding.LayoutCompactCalendarMonthHeaderBindingImpl;
import com.zoho.vtouch.calendar.databinding.LayoutWeekdayHeaderBindingImpl;
import com.zoho.vtouch.calendar.databinding.MonthGridBindingImpl;
import com.zoho.vtouch.calendar.databinding.MonthGridFiveWeeksBindingImpl;
import com.zoho.vtouch.calendar.databinding.WeekGridBindingImpl;
import com.zoho.vtouch.calendar.databinding.WeekGridViewBindingImpl;
import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each of the twelve layouts appears in four places: a LAYOUT_ constant, an entry in each of the
 * two lookup tables, and a case in the switch. Adding or removing a layout means changing all
 * four.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key. A result of 0
   * therefore means the layout is not one of these.
   */
  private static final int LAYOUT_COMPACTCALENDARMONTHVIEW = 1;
  private static final int LAYOUT_DIALOGEVENTLIST = 2;
  private static final int LAYOUT_EVENTCHIP = 3;
  private static final int LAYOUT_EXTERNALCOMPACTCALENDARVIEW = 4;
  private static final int LAYOUT_ITEMDATEOFMONTH = 5;
  private static final int LAYOUT_ITEMEVENT = 6;
  private static final int LAYOUT_LAYOUTCOMPACTCALENDARMONTHHEADER = 7;
  private static final int LAYOUT_LAYOUTWEEKDAYHEADER = 8;
  private static final int LAYOUT_MONTHGRID = 9;
  private static final int LAYOUT_MONTHGRIDFIVEWEEKS = 10;
  private static final int LAYOUT_WEEKGRID = 11;
  private static final int LAYOUT_WEEKGRIDVIEW = 12;

  /**
   * Initial capacity of 12, one slot per layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // Resource ids are the keys here. The switch below works on the small local numbers instead.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zoho.vtouch.calendar.R.layout.compact_calendar_month_view, LAYOUT_COMPACTCALENDARMONTHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zoho.vtouch.calendar.R.layout.dialog_event_list, LAYOUT_DIALOGEVENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zoho.vtouch.calendar.R.layout.event_chip, LAYOUT_EVENTCHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zoho.vtouch.calendar.R.layout.external_compact_calendar_view, LAYOUT_EXTERNALCOMPACTCALENDARVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zoho.vtouch.calendar.R.layout.item_date_of_month, LAYOUT_ITEMDATEOFMONTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zoho.vtouch.calendar.R.layout.item_event, LAYOUT_ITEMEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zoho.vtouch.calendar.R.layout.layout_compact_calendar_month_header, LAYOUT_LAYOUTCOMPACTCALENDARMONTHHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zoho.vtouch.calendar.R.layout.layout_weekday_header, LAYOUT_LAYOUTWEEKDAYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zoho.vtouch.calendar.R.layout.month_grid, LAYOUT_MONTHGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zoho.vtouch.calendar.R.layout.month_grid_five_weeks, LAYOUT_MONTHGRIDFIVEWEEKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zoho.vtouch.calendar.R.layout.week_grid, LAYOUT_WEEKGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zoho.vtouch.calendar.R.layout.week_grid_view, LAYOUT_WEEKGRIDVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from the table gives 0, skips the block, and ends at return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view with no tag cannot be matched to a layout variant, so it throws rather than
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag of variant 0 of its own layout. Any other tag throws with
      // the tag received; for example, a month_grid root tagged "layout/month_grid_1" fails.
      switch(localizedLayoutId) {
        case  LAYOUT_COMPACTCALENDARMONTHVIEW: {
          // equals is called on the constant, so a tag that is not a String fails the match and
          // reaches the throw.
          if ("layout/compact_calendar_month_view_0".equals(tag)) {
            return new CompactCalendarMonthViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for compact_calendar_month_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEVENTLIST: {
          if ("layout/dialog_event_list_0".equals(tag)) {
            return new DialogEventListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_event_list is invalid. Received: " + tag);
        }
        case  LAYOUT_EVENTCHIP: {
          if ("layout/event_chip_0".equals(tag)) {
            return new EventChipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for event_chip is invalid. Received: " + tag);
        }
        case  LAYOUT_EXTERNALCOMPACTCALENDARVIEW: {
          if ("layout/external_compact_calendar_view_0".equals(tag)) {
            return new ExternalCompactCalendarViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for external_compact_calendar_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDATEOFMONTH: {
          if ("layout/item_date_of_month_0".equals(tag)) {
            return new ItemDateOfMonthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_date_of_month is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEVENT: {
          if ("layout/item_event_0".equals(tag)) {
            return new ItemEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_event is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOMPACTCALENDARMONTHHEADER: {
          if ("layout/layout_compact_calendar_month_header_0".equals(tag)) {
            return new LayoutCompactCalendarMonthHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_compact_calendar_month_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWEEKDAYHEADER: {
          if ("layout/layout_weekday_header_0".equals(tag)) {
            return new LayoutWeekdayHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_weekday_header is invalid. Received: " + tag);
        }
        case  LAYOUT_MONTHGRID: {
          if ("layout/month_grid_0".equals(tag)) {
            return new MonthGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for month_grid is invalid. Received: " + tag);
        }
        // month_grid and month_grid_five_weeks are separate layouts with separate bindings and
        // tags.
        case  LAYOUT_MONTHGRIDFIVEWEEKS: {
          if ("layout/month_grid_five_weeks_0".equals(tag)) {
            return new MonthGridFiveWeeksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for month_grid_five_weeks is invalid. Received: " + tag);
        }
        case  LAYOUT_WEEKGRID: {
          if ("layout/week_grid_0".equals(tag)) {
            return new WeekGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for week_grid is invalid. Received: " + tag);
        }
        // week_grid and week_grid_view are likewise distinct, with different tags.
        case  LAYOUT_WEEKGRIDVIEW: {
          if ("layout/week_grid_view_0".equals(tag)) {
            return new WeekGridViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for week_grid_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for an id not in the lookup; every known id has a case that either returns a
    // binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Serves a binding spread over several root views. A null or empty array gives null before any
    // lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here has a case for several root views. A known id with a tagged first view
      // still ends at return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/week_grid_0" gives R.layout.week_grid, while "layout/week_grid_1" is
    // not a key and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for any id other than 0 and 1, the two registered below.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Empty, so this mapper resolves only the layouts listed here and adds no mappers from other
    // modules.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  /**
   * The reverse of BR, from id to name.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // These pairs must stay in step with the constants in BR, or ids resolve to the wrong name.
      sKeys.put(0, "_all");
      sKeys.put(1, "event");
    }
  }

  /**
   * Tag string to resource id, the inverse direction of the tag checks in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      // Each key is the layout name with the layout/ prefix and the _0 suffix, the same string
      // getDataBinder expects on the root view.
      sKeys.put("layout/compact_calendar_month_view_0", com.zoho.vtouch.calendar.R.layout.compact_calendar_month_view);
      sKeys.put("layout/dialog_event_list_0", com.zoho.vtouch.calendar.R.layout.dialog_event_list);
      sKeys.put("layout/event_chip_0", com.zoho.vtouch.calendar.R.layout.event_chip);
      sKeys.put("layout/external_compact_calendar_view_0", com.zoho.vtouch.calendar.R.layout.external_compact_calendar_view);
      sKeys.put("layout/item_date_of_month_0", com.zoho.vtouch.calendar.R.layout.item_date_of_month);
      sKeys.put("layout/item_event_0", com.zoho.vtouch.calendar.R.layout.item_event);
      sKeys.put("layout/layout_compact_calendar_month_header_0", com.zoho.vtouch.calendar.R.layout.layout_compact_calendar_month_header);
      sKeys.put("layout/layout_weekday_header_0", com.zoho.vtouch.calendar.R.layout.layout_weekday_header);
      sKeys.put("layout/month_grid_0", com.zoho.vtouch.calendar.R.layout.month_grid);
      sKeys.put("layout/month_grid_five_weeks_0", com.zoho.vtouch.calendar.R.layout.month_grid_five_weeks);
      sKeys.put("layout/week_grid_0", com.zoho.vtouch.calendar.R.layout.week_grid);
      sKeys.put("layout/week_grid_view_0", com.zoho.vtouch.calendar.R.layout.week_grid_view);
    }
  }
}
