/*
 * Maps layout resource ids to their data binding classes for the pdfviewer layouts, and also maps
 * between layout tags, layout ids and binding variable names. getDataBinder switches on the layout
 * id, checks that the root view carries the matching tag, and then constructs that layout's
 * binding class. getLayoutId goes the other way, from a tag string to a layout id, through a map
 * that is filled lazily. convertBrIdToString turns a BR variable id into its name, using an array
 * whose order must match the constants in BR.
 */
package android.databinding;

import android.view.View;

import com.talsanor.pdfviewer.R;
import com.talsanor.pdfviewer.databinding.ActivityAppPurchaseBinding;
import com.talsanor.pdfviewer.databinding.ActivityFragmentBinding;
import com.talsanor.pdfviewer.databinding.ActivityMainBinding;
import com.talsanor.pdfviewer.databinding.ActivityPdfViewerBinding;
import com.talsanor.pdfviewer.databinding.ActivitySplashBinding;
import com.talsanor.pdfviewer.databinding.AlertDialogTwoButtonBinding;
import com.talsanor.pdfviewer.databinding.AlertDialogTwoButtonInputBinding;
import com.talsanor.pdfviewer.databinding.AppBarMainBinding;
import com.talsanor.pdfviewer.databinding.FragmentMainBinding;
import com.talsanor.pdfviewer.databinding.FragmentSettingBinding;
import com.talsanor.pdfviewer.databinding.RowCustomSpinnerItemBinding;
import com.talsanor.pdfviewer.databinding.RowCustomSpinnerItemOpenBinding;
import com.talsanor.pdfviewer.databinding.RowDrawerItemBinding;
import com.talsanor.pdfviewer.databinding.ToolbarNewBinding;

import java.util.HashMap;

/**
 * Each of the 14 layouts appears in three places: as a switch case in getDataBinder, as a tag
 * entry in InnerLayoutIdLookup and as a binding import. Keeping all three in step keeps both
 * directions of the lookup consistent.
 */
class DataBinderMapperImpl extends android.databinding.DataBinderMapper {
  
  public DataBinderMapperImpl() {
  }

  /**
   * Returns the binding for a single-root layout, or null when layoutId is not one of the 14
   * cases. For a known id, the root view's tag must equal "layout/<name>_0". A null tag throws
   * RuntimeException, and any other tag throws IllegalArgumentException naming the tag it
   * received. For example, R.layout.toolbar_new with tag "layout/toolbar_new_0" yields a
   * ToolbarNewBinding, while the same id with tag "layout/app_bar_main_0" throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
      case  R.layout.activity_app_purchase: {
        final Object tag = view.getTag();
        // A view with no tag cannot be matched to a layout, so it is rejected before any binding
        // object is created.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // The string constant is on the left of equals, so the test works for a tag of any type
        // and matches only this exact string.
        if ("layout/activity_app_purchase_0".equals(tag)) {
          return new ActivityAppPurchaseBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_app_purchase is invalid. Received: " + tag);
      }
      case  R.layout.activity_fragment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_fragment_0".equals(tag)) {
          return new ActivityFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_fragment is invalid. Received: " + tag);
      }
      case  R.layout.activity_main: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  R.layout.activity_pdf_viewer: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_pdf_viewer_0".equals(tag)) {
          return new ActivityPdfViewerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_pdf_viewer is invalid. Received: " + tag);
      }
      case  R.layout.activity_splash: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  R.layout.alert_dialog_two_button: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/alert_dialog_two_button_0".equals(tag)) {
          return new AlertDialogTwoButtonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for alert_dialog_two_button is invalid. Received: " + tag);
      }
      case  R.layout.alert_dialog_two_button_input: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/alert_dialog_two_button_input_0".equals(tag)) {
          return new AlertDialogTwoButtonInputBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for alert_dialog_two_button_input is invalid. Received: " + tag);
      }
      case  R.layout.app_bar_main: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/app_bar_main_0".equals(tag)) {
          return new AppBarMainBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for app_bar_main is invalid. Received: " + tag);
      }
      case  R.layout.fragment_main: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_main_0".equals(tag)) {
          return new FragmentMainBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
      }
      case  R.layout.fragment_setting: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_setting_0".equals(tag)) {
          return new FragmentSettingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
      }
      case  R.layout.row_custom_spinner_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/row_custom_spinner_item_0".equals(tag)) {
          return new RowCustomSpinnerItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_custom_spinner_item is invalid. Received: " + tag);
      }
      case  R.layout.row_custom_spinner_item_open: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/row_custom_spinner_item_open_0".equals(tag)) {
          return new RowCustomSpinnerItemOpenBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_custom_spinner_item_open is invalid. Received: " + tag);
      }
      case  R.layout.row_drawer_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/row_drawer_item_0".equals(tag)) {
          return new RowDrawerItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_drawer_item is invalid. Received: " + tag);
      }
      case  R.layout.toolbar_new: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/toolbar_new_0".equals(tag)) {
          return new ToolbarNewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_new is invalid. Received: " + tag);
      }
    }
    // Reached for any layout id that has no case above, so callers get null rather than an
    // exception.
    return null;
  }

  /**
   * This overload, which takes an array of views, returns null for every layout id, so none of
   * these layouts is bound from several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
  /**
   * Returns the layout id registered for a tag, or 0 when the tag is null or not in the map. For
   * example, "layout/fragment_main_0" gives R.layout.fragment_main, and "layout/fragment_main_1"
   * gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing, since unboxing a null Integer throws
    // NullPointerException; 0 doubles as the not-found value.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * An index and its BR constant are the same number, so convertBrIdToString(BR.model), which is
   * 3, returns "model". Ids below 0, or at 20 and above, return null instead of throwing
   * ArrayIndexOutOfBoundsException.
   */
  @Override
  public String convertBrIdToString(int localId) {
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      return InnerBrLookup.sKeys[localId];
    }
    return null;
  }

  /**
   * Entry i must be the name of the BR constant whose value is i. The 20 entries run from "_all"
   * at 0 to "wifiOn" at 19, in the same order as BR.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all",
      "back",
      "drawerOpen",
      "model",
      "otherEt",
      "otherEtHint",
      "otherEtText",
      "otherMenu",
      "progressMenu",
      "rowModel",
      "searchMenu",
      "selected",
      "serviceOn",
      "specifiedScreen",
      "specifiedScreenType",
      "spinnerMenu",
      "title",
      "viewType",
      "wifiMenu",
      "wifiOn"};
  }

  /**
   * Because this is a nested holder class, its static initializer builds the map only when
   * getLayoutId first reads sKeys, under the JVM's class initialization rules.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 14 matches the number of entries put below, and the keys are the
     * same tag strings that getDataBinder accepts.
     */
    static HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/activity_app_purchase_0", com.talsanor.pdfviewer.R.layout.activity_app_purchase);
      sKeys.put("layout/activity_fragment_0", com.talsanor.pdfviewer.R.layout.activity_fragment);
      sKeys.put("layout/activity_main_0", com.talsanor.pdfviewer.R.layout.activity_main);
      sKeys.put("layout/activity_pdf_viewer_0", com.talsanor.pdfviewer.R.layout.activity_pdf_viewer);
      sKeys.put("layout/activity_splash_0", com.talsanor.pdfviewer.R.layout.activity_splash);
      sKeys.put("layout/alert_dialog_two_button_0", com.talsanor.pdfviewer.R.layout.alert_dialog_two_button);
      sKeys.put("layout/alert_dialog_two_button_input_0", com.talsanor.pdfviewer.R.layout.alert_dialog_two_button_input);
      sKeys.put("layout/app_bar_main_0", com.talsanor.pdfviewer.R.layout.app_bar_main);
      sKeys.put("layout/fragment_main_0", com.talsanor.pdfviewer.R.layout.fragment_main);
      sKeys.put("layout/fragment_setting_0", com.talsanor.pdfviewer.R.layout.fragment_setting);
      sKeys.put("layout/row_custom_spinner_item_0", com.talsanor.pdfviewer.R.layout.row_custom_spinner_item);
      sKeys.put("layout/row_custom_spinner_item_open_0", com.talsanor.pdfviewer.R.layout.row_custom_spinner_item_open);
      sKeys.put("layout/row_drawer_item_0", com.talsanor.pdfviewer.R.layout.row_drawer_item);
      sKeys.put("layout/toolbar_new_0", com.talsanor.pdfviewer.R.layout.toolbar_new);
    }
  }
}
