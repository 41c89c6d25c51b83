/*
 * Names integer positions 0 to 44 for the menu labels, menu mnemonics, dialog titles and messages
 * of a tool window, with exactly one constant per position.
 */
package com.borland.dbtools.jdbcx;

public class ResIndex  {
  /**
   * Constants run from the highest value down to 0 with no gaps, so a new entry would take 45 to
   * keep the range dense.
   */
  public static final int MenuViewMnemonic = 44;
  public static final int MenuExit = 43;
  public static final int MenuRefreshMnemonic = 42;
  /**
   * A label and its Mnemonic partner are not numbered side by side, as with MenuView 41 and
   * MenuViewMnemonic 44, so each must be looked up by its own constant.
   */
  public static final int MenuView = 41;
  public static final int DialogSaveTitle = 40;
  public static final int MenuClose = 39;
  public static final int MenuExitMnemonic = 38;
  public static final int MenuToolbar = 37;
  public static final int MenuToolbarMnemonic = 36;
  public static final int DatasetTutorialIncomplete = 35;
  public static final int MenuNewMnemonic = 34;
  public static final int MenuBlobExplorer = 33;
  public static final int DialogSaveMessage = 32;
  public static final int MenuContentsMnemonic = 31;
  public static final int MenuAbout = 30;
  public static final int MenuCancel = 29;
  public static final int MenuDeleteMnemonic = 28;
  public static final int NoDatabasesSetup = 27;
  public static final int MenuRefresh = 26;
  public static final int MenuContents = 25;
  public static final int AboutTitle = 24;
  public static final int FrameTitle = 23;
  public static final int MenuHelp = 22;
  public static final int MenuOpenMnemonic = 21;
  /**
   * OK and Alert are 20 and 19 here but hold other values in the dbviewers and dialogs index
   * classes, so the imported package decides the position.
   */
  public static final int OK = 20;
  public static final int Alert = 19;
  public static final int MenuOpen = 18;
  public static final int MenuStatusbarMnemonic = 17;
  public static final int MenuApplyMnemonic = 16;
  public static final int MenuStatusbar = 15;
  public static final int MenuObjectMnemonic = 14;
  public static final int MenuCreateTableMnemonic = 13;
  public static final int MenuHelpMnemonic = 12;
  public static final int MenuObject = 11;
  public static final int MenuOptionsMnemonic = 10;
  public static final int MenuDelete = 9;
  public static final int MenuApply = 8;
  public static final int MenuBlobExplorerMnemonic = 7;
  public static final int MenuCancelMnemonic = 6;
  public static final int MenuAboutMnemonic = 5;
  public static final int Usage = 4;
  public static final int MenuCreateTable = 3;
  public static final int MenuCloseMnemonic = 2;
  public static final int MenuOptions = 1;
  public static final int MenuNew = 0;
}
