/*
 * Administrative session bean covering job control, account management, a job-quota check, a JDBC
 * connectivity probe and a server status report. Job methods look up the Jobentity local home
 * through JobentityUtil on each call. They then run a finder or findByPrimaryKey and read or write
 * the entities found. Account methods delegate to the user management object returned by
 * UserManagementFactory. Most business methods catch every exception, print the stack trace and
 * return null, false or nothing, so callers learn of failure only through those values.
 */
package at.ixdavan.genome.applicationserver.genesis.ejb.AdministratorBean;

import at.ixdavan.genome.applicationserver.genesis.ejb.job.Jobentity;
import at.ixdavan.genome.applicationserver.genesis.ejb.job.JobentityHome;
import at.ixdavan.genome.applicationserver.genesis.ejb.job.JobentityUtil;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.ejb.SessionBean;

public class AdministratorBean implements SessionBean{
  private javax.ejb.SessionContext sessionContext;
  

  /**
   * Stops a job by setting its stop flag to true, not by removing the entity. It returns true once
   * the flag is set, and false if the home lookup, the finder (for example, for an unknown job ID)
   * or the setter throws.
   */
  public boolean cancelJob(String jobID){
    try{
      Jobentity DBRef=JobentityUtil.getLocalHomeInterface().findByPrimaryKey(jobID);
      DBRef.setStop(new Boolean(true));      
      return true;
    }catch(javax.naming.NamingException ex){
      ex.printStackTrace();
    }catch(java.lang.SecurityException ex){
      ex.printStackTrace();
    }catch(Exception ex){
      ex.printStackTrace();
    }
    return false;
  }
  
  /**
   * Passes both flags as Boolean objects to findAllRunningJobs and maps each Jobentity found to
   * its getJobInformation() value in the finder's iteration order. It returns an empty Vector when
   * nothing matches and null on any exception.
   */
  public java.util.Vector getAllRunningJobs(boolean canceled, boolean ready){
    try{
      JobentityHome home = JobentityUtil.getLocalHomeInterface();
      java.util.Collection c=home.findAllRunningJobs(new Boolean(canceled), new Boolean(ready));
      System.out.println("**********************Size of Collection "+c.size());
      java.util.Vector Data=new java.util.Vector();
      java.util.Iterator it = c.iterator();
      while(it.hasNext()){
        Data.add(((Jobentity)(it.next())).getJobInformation());
        System.out.println("[AdministratorBean] added");
      }
      return Data;
    }catch(Exception e){
      e.printStackTrace();
    }
    return null;
  }
  
  /**
   * Same mapping as getAllRunningJobs, except that the finder also receives User_X as its first
   * argument.
   */
  public java.util.Vector getAllRunningJobsFromUser_X(String User_X, boolean canceled, boolean ready){
    try{
      JobentityHome home = JobentityUtil.getLocalHomeInterface();
      java.util.Collection c=home.findGetAllRunningJobsFromUserX(User_X, new Boolean(canceled), new Boolean(ready));
      java.util.Iterator it = c.iterator();
      java.util.Vector data=new java.util.Vector();
      System.out.println("METHOD NOT IMPLEMENTED YET!!!!!!!!!!!!!!!!!!!!!!!");
      while(it.hasNext()){
        data.add(((Jobentity)(it.next())).getJobInformation());
        
      }
      return data;
    }catch(Exception e){
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Returns one getRowData() element per entity from findAll, or null if anything throws. These
   * rows have the shape that setAllDBEntries expects back.
   */
  public java.util.Vector getAllDBEntries(){
    try{
      JobentityHome home = JobentityUtil.getLocalHomeInterface();
      java.util.Collection Interfaces=home.findAll();
      java.util.Vector rowData=new java.util.Vector();
      java.util.Iterator it = Interfaces.iterator();
      while(it.hasNext()){
        rowData.add(((Jobentity)(it.next())).getRowData());
      }
      return rowData;
    }catch(javax.naming.NamingException ex){
      ex.printStackTrace();
    }catch(java.lang.SecurityException ex){
      ex.printStackTrace();
    }catch(Exception ex){
      ex.printStackTrace();
    }
    return null;  
  }
  
  /**
   * There is no try block here, so exceptions from the factory or the user management propagate to
   * the caller.
   */
  public java.util.Vector getAllUserEntries(){
    return at.ixdavan.genome.applicationserver.genesis.usermanagement.UserManagementFactory.getInstance().getUserManagement().getAllUserEntries();
  }
  
  
  /**
   * Converts the vector to a GenesisUserVO, lets user management add it, and returns the content
   * vector of the VO that call returns. It returns null if any step throws.
   */
  public java.util.Vector addAccount(java.util.Vector AccountInfo){
    try{
      at.ixdavan.genome.applicationserver.genesis.VO.GenesisUserVO VO= at.ixdavan.genome.applicationserver.genesis.usermanagement.UserManagementFactory.getInstance().getUserManagement().addAccount(at.ixdavan.genome.applicationserver.genesis.VO.GenesisUserVO.toUserVO(AccountInfo));
      return VO.getContentVector();
    }catch(Exception e){
      e.printStackTrace();
    }
    return null;
  }
  
  /**
   * Each row's first element must be a String array whose first entry is the job's primary key;
   * that entity then receives the whole row. For example, a row starting with {"42", ...} updates
   * entity "42". Rows are written in order, and the first exception stops the loop, so the
   * remaining rows are skipped.
   */
  public void setAllDBEntries(java.util.Vector[] rowData){
    try{
      JobentityHome entityhome=JobentityUtil.getLocalHomeInterface();
      for(int i=0;i<rowData.length;i++){
        Jobentity DBRef=entityhome.findByPrimaryKey( ((String[])(rowData[i].get(0)))[0]);
        DBRef.setRowData(rowData[i]);    
      }
    }catch(javax.naming.NamingException ex){
      ex.printStackTrace();
    }catch(java.lang.SecurityException ex){
      ex.printStackTrace();
    }catch(Exception ex){
      ex.printStackTrace();
    }
  }
  
  /**
   * Flags the entity as stopped and then removes it. An unknown key or a failed removal is only
   * printed.
   */
  public void deleteDatabaseEntry(String PrimaryKey){
    try{
      JobentityHome home = JobentityUtil.getLocalHomeInterface();
      System.out.println("Delete Entity Bean: "+PrimaryKey);
      Jobentity DBRef=home.findByPrimaryKey(PrimaryKey);
      DBRef.setStop(new Boolean(true));
      DBRef.remove();
    }catch(Exception e){
      e.printStackTrace();
    }
  }
  
  public void deleteAccount(String primarykey){
    try{
      at.ixdavan.genome.applicationserver.genesis.usermanagement.UserManagementFactory.getInstance().getUserManagement().deleteAccount(primarykey);
    }catch(Exception e){
      e.printStackTrace();
    }
  }
  
  /**
   * Same conversion pattern as addAccount, applied to the changed account.
   */
  public java.util.Vector changeAccount(java.util.Vector AccountInformationVector){
    try{
      at.ixdavan.genome.applicationserver.genesis.VO.GenesisUserVO VO= at.ixdavan.genome.applicationserver.genesis.usermanagement.UserManagementFactory.getInstance().getUserManagement().changeAccount(at.ixdavan.genome.applicationserver.genesis.VO.GenesisUserVO.toUserVO(AccountInformationVector));
      return VO.getContentVector();
    }catch(Exception e){
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Method to check if one more job is allowed for this user
   * 
   * @param userName the user name
   * @return state 0, if one more job is allowed,
   * state -1, if an unknown error occurs
   * state -2, if more jobs cannot be submitted because of the jobs quota
   * state -3, if there are too many jobs running
   */
  public Integer newJobAllowed(String userName){
    // Starts at -1 so that an exception from the account lookup or the getters yields the "unknown
    // error" state.
    int result=-1;
    try{
      at.ixdavan.genome.applicationserver.genesis.VO.GenesisUserVO VO=
          at.ixdavan.genome.applicationserver.genesis.usermanagement.UserManagementFactory.getInstance().getUserManagement().getAccountVO(userName);
      int MaxRunningJobs;
      int MaxJobs;
      int RunningJobs;
      int Jobs;
      MaxRunningJobs = VO.getMaxrunningjobs();
      MaxJobs = VO.getMaxjobs();
      RunningJobs = VO.getRunningjobs();
      Jobs = VO.getJobs();
      System.out.println("MaxRunningJobs = "+MaxRunningJobs);
      System.out.println("RunningJobs = "+RunningJobs);
      System.out.println("MaxJobs = "+MaxJobs);
      System.out.println("Jobs = "+Jobs);
      // A negative limit means unlimited; replacing it with Integer.MAX_VALUE lets the comparisons
      // below pass for any count.
      if(MaxRunningJobs<0)MaxRunningJobs=Integer.MAX_VALUE;
      if(MaxJobs<0)MaxJobs=Integer.MAX_VALUE;
      // If this test fails, at least one limit is reached, so one of the two else branches always
      // sets the state. The quota test comes first, so -2 wins when both limits are hit. Example:
      // MaxRunningJobs 2, RunningJobs 2, MaxJobs -1 (becomes MAX_VALUE), Jobs 5: 2<2 fails,
      // 5>=MAX_VALUE fails, 2>=2 holds, so the result is -3.
      if(RunningJobs<MaxRunningJobs && Jobs<MaxJobs)result=0;
      else if(Jobs>=MaxJobs) result=-2;
      else if(RunningJobs>=MaxRunningJobs) result=-3;
    }catch(Exception e){
      e.printStackTrace();
    }
    return new Integer(result);
  }
  
  /**
   * Returns true whenever a call reaches the bean; nothing is actually checked.
   */
  public Boolean isServerAlive(){
    return new Boolean(true);
  }
  
  /**
   * Returns null on an exception, so callers must tell null apart from a false result.
   */
  public Boolean checkUser(String user, String passwd){
    try{
      return at.ixdavan.genome.applicationserver.genesis.usermanagement.UserManagementFactory.getInstance().getUserManagement().checkUser(user,passwd);
    }catch(Exception e){
      e.printStackTrace();
    }    
    return null;
  }  
  
  
  
  public Boolean isAdministratorAccountAvailable(){
    try{
      return at.ixdavan.genome.applicationserver.genesis.usermanagement.UserManagementFactory.getInstance().getUserManagement().isAdministratorAccountAvailable();
    }catch(Exception e){
      e.printStackTrace();
    }    
    return null;
  }
  
  
  
  
  /**
   * Loading the driver class by name registers it with DriverManager before the connection is
   * opened. A missing driver class returns null; any other error from getConnection propagates.
   */
  private Connection getConnection(String jdbcDriverName, String jdbcURL, String username, String password) throws Exception{
   try{
     Class.forName(jdbcDriverName);
     return DriverManager.getConnection(jdbcURL,username,password);
   }catch(java.lang.ClassNotFoundException ex){
     ex.printStackTrace();
   }
   return null;
 }
  
  
  /**
   * Tolerates a null connection. Errors while closing are only printed.
   */
  private void releaseConnection(Connection conn) {
    if (conn != null) {
      try {
        conn.close();
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
  }
  
  
  
  /**
   * Returns true once the SELECT executes, which requires a loadable driver, a valid URL and
   * credentials, and an existing JOBENTITY table with a JOBID column; the rows themselves are not
   * read. A null connection makes createStatement throw, which yields false. The finally block
   * closes the connection on both the success and the failure paths.
   */
  public boolean testDBConnection(String jdbcDriverName, String jdbcURL, String username, String password){
    java.sql.Connection conn = null;
    java.sql.ResultSet rs = null;
    java.sql.Statement stmt = null;
    
    try {
      conn=getConnection(jdbcDriverName, jdbcURL, username, password);
      stmt=conn.createStatement();
      rs=stmt.executeQuery("SELECT JOBID from JOBENTITY");
      return true;
    } catch(Exception ex){
      ex.printStackTrace();
    } finally {
      releaseConnection(conn);
    }
    return false;      
  }
  
  /**
   * 
   * 
   * @return ServerVersion, Build
   *         JVMVersion, JVMVendor, JVMName, JVMVMVersion, JVMVMVendor
   *         OSName, OSVersion, OSArchitecture
   *         UserName, UserHome, UserDir
   *         HostAddress, IPAddress
   *         AvailableProcessors
   *         MaxMemory, FreeMemory, TotalMemory
   */
  public Vector getServerStatus() {
    // The elements are positional, in the order the javadoc lists, so adding or removing one
    // shifts every later index.
    Vector ServerStatus=new Vector();

    /* Genesis Server */
    ServerStatus.add(new String("2.0.1"));
    
    /* Genesis Server Build */
    try {
      // The build string comes from the last-modified time of the deployed EAR, resolved relative
      // to the working directory. File.lastModified returns 0 for a missing file, so an absent EAR
      // yields the epoch date rather than reaching the catch branch.
      File Dummy=new File("../server/default/deploy/GenesisServer.ear");
      Date DummyDate=new Date(Dummy.lastModified());
      Calendar MyCalendar=Calendar.getInstance();
      MyCalendar.setTime(DummyDate);

      DecimalFormat MyDecimalFormat=new DecimalFormat();
      MyDecimalFormat.setMaximumIntegerDigits(2);
      MyDecimalFormat.setMinimumIntegerDigits(2);
      // Calendar months are zero-based, hence the +1. Month and day are padded to two digits, so
      // month index 2 and day 5 become "03.05.". The year is appended unformatted because the
      // two-digit maximum would truncate it.
      String Build=MyDecimalFormat.format(MyCalendar.get(Calendar.MONTH)+1)+".";
      Build+=MyDecimalFormat.format(MyCalendar.get(Calendar.DAY_OF_MONTH))+".";
      Build+=MyCalendar.get(Calendar.YEAR);

      ServerStatus.add(Build);
    } catch(Exception e) {
      System.out.println("ERROR: Could not retrieve program subversion (Build)");
      ServerStatus.add(new String("not available"));
    }
            
    //JVM Version
    ServerStatus.add(System.getProperty("java.version"));
    
    //JVM Vendor
    ServerStatus.add(System.getProperty("java.vendor"));
    
    //JVM Name
    ServerStatus.add(System.getProperty("java.vm.name"));
    
    //JVM Version
    ServerStatus.add(System.getProperty("java.vm.version"));
    
    //JVM Vendor
    ServerStatus.add(System.getProperty("java.vm.vendor"));
    
    //OS Name
    ServerStatus.add(System.getProperty("os.name"));
    
    //OS Version
    ServerStatus.add(System.getProperty("os.version"));
    
    //OS Architecture
    ServerStatus.add(System.getProperty("os.arch"));
    
    //User Name
    ServerStatus.add(System.getProperty("user.name"));
    
    //User Home
    ServerStatus.add(System.getProperty("user.home"));
    
    //User Dir
    ServerStatus.add(System.getProperty("user.dir"));
    
    
    
 
    //Hostname
    String DummyString="not available";
    // Name and address lookups fall back to "not available" on any exception.
    try {
      DummyString=java.net.InetAddress.getLocalHost().getHostName();
    } catch(Exception ex) {
    }
    ServerStatus.add(DummyString);
        
    //IP Address
    DummyString="not available";
    try {
      DummyString=java.net.InetAddress.getLocalHost().getHostAddress();
    } catch(Exception ex) {
    }
    ServerStatus.add(DummyString);

    
    //AvailableProcessors
    DummyString="not available";
    // Only NoSuchMethodError is caught, which covers runtimes whose Runtime class lacks this
    // method; the value then stays "not available".
    try {
      DummyString=String.valueOf(Runtime.getRuntime().availableProcessors());
    } catch(NoSuchMethodError ex) {
    }
    ServerStatus.add(DummyString);
            
    //MaxMemory
    DecimalFormat format=new DecimalFormat();
    // Groups digits in threes using the default locale's separator; for example, 268435456 becomes
    // "268,435,456 Bytes" in an English locale.
    format.setGroupingSize(3);

    DummyString="not available";
    try {
      long MaxMemory=Runtime.getRuntime().maxMemory();
      DummyString=format.format(MaxMemory)+" Bytes";
    } catch(NoSuchMethodError ex) {
    }
    ServerStatus.add(DummyString);
    
    //FreeMemory
    ServerStatus.add(new Long(Runtime.getRuntime().freeMemory()));
    
    //TotalMemory
    ServerStatus.add(new Long(Runtime.getRuntime().totalMemory()));
        
    return ServerStatus;
  }
  

  /** Called when EJB is created */
  public void  ejbCreate() {
    System.out.println("AdminBeanCreated");
  }
  /** Called when EJB is removed */
  public void  ejbRemove() throws java.rmi.RemoteException {
    System.out.println("Admin Bean Removed");
  }
  /** Notifies the EJB that it is now being used
  */
  public void  ejbActivate() throws java.rmi.RemoteException { }
  /** Notifies the EJB that it is now NOT being used anymore */
  public void  ejbPassivate() throws java.rmi.RemoteException {
  }
  /** Sets the session context. */
  public void  setSessionContext(javax.ejb.SessionContext sessionContext) throws java.rmi.RemoteException {
    this.sessionContext = sessionContext;
  }
}
