/*
 * Integer ids for the data binding variables used by the layouts. Each value is the index of the
 * same name in DataBinderMapperImpl's name array, so the two must change together.
 */
package com.talsanor.pdfviewer;

public class BR {
  /**
   * Id 0 is _all, which the data binding library treats as a change to every property.
   */
  public static final int _all = 0;

  public static final int back = 1;

  public static final int drawerOpen = 2;

  public static final int model = 3;

  public static final int otherEt = 4;

  public static final int otherEtHint = 5;

  public static final int otherEtText = 6;

  public static final int otherMenu = 7;

  public static final int progressMenu = 8;

  public static final int rowModel = 9;

  public static final int searchMenu = 10;

  public static final int selected = 11;

  public static final int serviceOn = 12;

  public static final int specifiedScreen = 13;

  public static final int specifiedScreenType = 14;

  public static final int spinnerMenu = 15;

  public static final int title = 16;

  public static final int viewType = 17;

  public static final int wifiMenu = 18;

  public static final int wifiOn = 19;
}
