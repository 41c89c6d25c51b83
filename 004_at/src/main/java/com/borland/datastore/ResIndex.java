/*
 * Holds named int constants whose values run from 0 to 136, each value used exactly once. The
 * declarations are not in value order, so the next unused value is 137, not one more than the
 * value on the last line. These are compile-time constants, so their values are copied into each
 * class that uses them when that class is compiled. A changed value therefore does not reach
 * callers that are already compiled until they are rebuilt.
 */
package com.borland.datastore;

public class ResIndex
{
  /**
   * JDataStoreProduct takes 1 and TrialExpired takes 0. The list then counts down from 49 to 2,
   * with a few larger values mixed in.
   */
  public static final int JDataStoreProduct = 1;
  public static final int TrialExpired = 0;
  public static final int Shared = 49;
  public static final int NeedEmptyDataStore = 48;
  public static final int DriverName = 47;
  public static final int CannotCreate = 46;
  public static final int deleteAdminStartup = 45;
  /**
   * WriteBlockError takes 59, which breaks the descending run; its neighbours above and below are
   * 45 and 44.
   */
  public static final int WriteBlockError = 59;
  public static final int CantCreateOpenStream = 44;
  public static final int NeedAdminAndStartup = 43;
  public static final int PhysUndoNeeded = 42;
  public static final int RowLockTimeout = 41;
  public static final int UsernameCaption = 40;
  public static final int InvalidDirectoryProperties = 39;
  public static final int DeadlockStream = 38;
  public static final int NeedRightsForAdmin = 37;
  public static final int InvalidLSN = 36;
  public static final int TrialPluralFormat = 35;
  public static final int DevelopmentOnly = 34;
  public static final int DeadlockEncountered = 33;
  public static final int DataStoreInvalid = 32;
  public static final int RowNotFound = 31;
  public static final int CopyMessage = 30;
  public static final int EnableSaveOnMenu = 29;
  public static final int InlineTooSmall = 28;
  public static final int TxManagerInUse = 27;
  public static final int Granted = 26;
  public static final int DuplicateKey = 25;
  public static final int DataStoreNotFound = 24;
  public static final int StoreNameNotSet = 23;
  public static final int TooManyOpenFiles = 22;
  public static final int TableCacheLicense = 21;
  public static final int CannotRestructure = 20;
  public static final int Waiting = 19;
  /**
   * DeadlockRow takes 50 even though it sits among the teens; it fills the gap between 49 and 51
   * instead of following 19.
   */
  public static final int DeadlockRow = 50;
  public static final int AnchorTooOld = 18;
  public static final int StreamNotFound = 17;
  public static final int RestDataLoss = 16;
  public static final int UpdateFailed = 15;
  public static final int ConnectionsMaxedOut = 14;
  public static final int TreeOpenTwice = 13;
  public static final int InvalidUserName = 12;
  public static final int ReadBlockError = 11;
  public static final int NewerVersion = 10;
  public static final int SqlNotSet = 9;
  public static final int StartupAtAdd = 8;
  public static final int LoadOption = 7;
  public static final int Directory = 6;
  public static final int TxNotAllowed = 5;
  public static final int OlderVersion = 4;
  public static final int AmbiguousLogDir = 3;
  public static final int RestPrecLoss = 2;
  /**
   * The next eight constants take 51 to 58 in shuffled order; for example, VerifyingBlobStream
   * (53) comes before RecoveryDenied (52) and DataStoreAlreadyOpen (51).
   */
  public static final int VerifyingBlobStream = 53;
  public static final int RecoveryDenied = 52;
  public static final int DataStoreAlreadyOpen = 51;
  public static final int InvalidUser = 55;
  public static final int Connection = 54;
  public static final int MissingCheckPointFile = 57;
  public static final int InvalidAnchorFile = 58;
  public static final int RestParseErrorTotal = 56;
  /**
   * From here the values rise by one per line, from 60 for WriteMergeFile to 130 for
   * AlreadyEncrypted.
   */
  public static final int WriteMergeFile = 60;
  public static final int FileExists = 61;
  public static final int NeedALogDir = 62;
  public static final int LockTimeout = 63;
  public static final int Merging = 64;
  public static final int UserExists = 65;
  public static final int CannotRename = 66;
  public static final int RestParseError = 67;
  public static final int Exclusive = 68;
  public static final int IncompatibleBlockSize = 69;
  public static final int StreamClosed = 70;
  public static final int FileStreamExists = 71;
  public static final int BigDecimalPrecisionError = 72;
  public static final int DataDuplicates = 73;
  public static final int MaxConnections = 74;
  public static final int NeedAdmin = 75;
  public static final int RowTooWide = 76;
  public static final int OldLog = 77;
  public static final int URL = 78;
  public static final int NotTransactional = 79;
  public static final int StoreOperationUnsupported = 80;
  public static final int NeedWriteRights = 81;
  public static final int Copyright = 82;
  public static final int ServerLicense = 83;
  public static final int TransactionStarted = 84;
  public static final int DataSetExists = 85;
  public static final int CannotDrop = 86;
  public static final int AggOperatorNotFound = 87;
  public static final int UpdateMode = 88;
  public static final int RegisteredTo = 89;
  public static final int TableName = 90;
  public static final int MissingLogFile = 91;
  public static final int SQLQuery = 92;
  public static final int Deadlock = 93;
  public static final int Verifying = 94;
  public static final int TxRequired = 95;
  public static final int DatabaseNotSet = 96;
  public static final int PasswordCaption = 97;
  /**
   * Verifying (94) and Verifying1 (98) have distinct values, and so do TrialPluralFormat (35) and
   * TrialSingularFormat (99).
   */
  public static final int Verifying1 = 98;
  public static final int TrialSingularFormat = 99;
  public static final int Committing = 100;
  public static final int LogDirMismatch = 101;
  public static final int CannotLockDir = 102;
  public static final int NameNotUnique = 103;
  public static final int ExtendedPropsCaption = 104;
  public static final int DataSetAlreadyOpen = 105;
  public static final int OperationCanceled = 106;
  public static final int DataStoreNotSet = 107;
  public static final int TooManyErrors = 108;
  public static final int DeveloperLicense = 109;
  public static final int NeedStartupToGrant = 110;
  public static final int InvalidPattern = 111;
  public static final int ColumnNeedsRestructure = 112;
  public static final int EnableRefreshOnMenu = 113;
  public static final int CommitOnClose = 114;
  public static final int PerSeatLicense = 115;
  public static final int BirthStampMismatch = 116;
  public static final int Unlicensed = 117;
  public static final int CopyError = 118;
  public static final int HasUsers = 119;
  public static final int DataStoreNotOpen = 120;
  public static final int NeedOneUser = 121;
  public static final int AppendFailed = 122;
  public static final int DatabaseNotOpen = 123;
  public static final int LogExists = 124;
  public static final int DataStoreExists = 125;
  public static final int InvalidAnchorLength = 126;
  public static final int DataStoreOpen = 127;
  public static final int TxOpenRequired = 128;
  public static final int CheckingDataStore = 129;
  public static final int AlreadyEncrypted = 130;
  /**
   * NoTxLicense (132) is declared before UnlimitedConnections (131); the last four constants then
   * continue from 133 to 136.
   */
  public static final int NoTxLicense = 132;
  public static final int UnlimitedConnections = 131;
  public static final int NeedStartup = 133;
  public static final int DataStoreCanReopen = 134;
  public static final int XAActive = 135;
  /**
   * ReadOnly holds the highest value, 136. Adding a constant that repeats an existing value would
   * make two names equal to any code that compares these ints.
   */
  public static final int ReadOnly = 136;
}
