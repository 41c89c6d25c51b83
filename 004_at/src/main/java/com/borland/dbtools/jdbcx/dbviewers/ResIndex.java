/*
 * Names integer positions 0 to 52 for the tab titles, table column headers, buttons and messages
 * of the database viewers, one constant per position.
 */
package com.borland.dbtools.jdbcx.dbviewers;

public class ResIndex  {
  /**
   * Listed from highest to lowest with no gaps, so a new constant would take 53.
   */
  public static final int SummaryTab = 52;
  public static final int DatabaseHeader = 51;
  /**
   * NoHeader 50 and YesHeader 30 are positions apart from Yes 23, so header and button texts are
   * looked up separately.
   */
  public static final int NoHeader = 50;
  public static final int SchemaHeader = 49;
  public static final int DriverVersionHeader = 48;
  public static final int NameHeader = 47;
  public static final int ResultTypeHeader = 46;
  public static final int UseExtendedPropsHeader = 45;
  public static final int UpdateRuleHeader = 44;
  public static final int DataTab = 43;
  public static final int DecimalsHeader = 42;
  public static final int SqlTypeHeader = 41;
  public static final int UniqueHeader = 40;
  public static final int NativeTypeHeader = 39;
  /**
   * The plural ForeignKeyFieldsHeader 38 and the singular ForeignKeyFieldHeader 28 are different
   * positions, so swapping the names picks a different text without any error.
   */
  public static final int ForeignKeyFieldsHeader = 38;
  public static final int NullsHeader = 37;
  public static final int UserNameHeader = 36;
  public static final int LengthHeader = 35;
  public static final int TextTab = 34;
  public static final int RequiredHeader = 33;
  public static final int ValueHeader = 32;
  public static final int ReferenceTableHeader = 31;
  public static final int YesHeader = 30;
  public static final int TypeHeader = 29;
  public static final int ForeignKeyFieldHeader = 28;
  public static final int Cancel = 27;
  public static final int RemoveRow = 26;
  /**
   * Its mnemonic constant is UseDriverDefaultMnemonic 7, whose name lacks the trailing s, so
   * searching for the full name misses it.
   */
  public static final int UseDriverDefaults = 25;
  public static final int CatalogHeader = 24;
  public static final int Yes = 23;
  public static final int PropertyHeader = 22;
  public static final int DeleteRuleHeader = 21;
  public static final int RemarksHeader = 20;
  public static final int Help = 19;
  /**
   * OK is 18 and Alert 17 here, unlike the same names in the other index classes of this tool.
   */
  public static final int OK = 18;
  public static final int Alert = 17;
  public static final int ProcTextNotAvailable = 16;
  public static final int URLHeader = 15;
  public static final int SizeHeader = 14;
  public static final int ExtendedPropsTitle = 13;
  public static final int DefinitionTab = 12;
  public static final int ExtendedPropsHeader = 11;
  public static final int DriverHeader = 10;
  public static final int PrecisionHeader = 9;
  public static final int AddRow = 8;
  public static final int UseDriverDefaultMnemonic = 7;
  public static final int DatabaseVersionHeader = 6;
  public static final int ParameterTypeHeader = 5;
  public static final int ColumnsHeader = 4;
  public static final int RemoveRowMnemonic = 3;
  public static final int RequiredValueEmpty = 2;
  public static final int AddRowMnemonic = 1;
  public static final int DataTypeHeader = 0;
}
