/*
 * Serves pathway data to remote clients. Most public operations first get a user-management server
 * connection, then check the caller's access level for "pathwaymapper", and only then read or
 * write pathway records. They reach the data through entity local homes, a local
 * PathwaydataService obtained from its own home, and direct JDBC on the "java:comp/env/OracleDS"
 * data source. Background images are kept outside the database as "<pk>.png" files in an image
 * store directory, built mostly from the "appserver.root.dir" property that getProperty loads once
 * and caches. Login creates a logging row whose pk rides in the returned AuthenticationVO until
 * logout stamps it. Uploads and updates map accession numbers and locus links onto shared
 * persisted rows, and an update stores a new version row that points back to the old one.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.data;

import at.ixdavan.genome.pathwaydb.GlobalPathwayDBConstants;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.OrganismLocalHome;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.OrganismUtil;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.PathwayLocalHome;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.PathwayUtil;
import at.ixdavan.genome.pathwaydb.ejb.service.UsermanagementServerConnectionUtil;
import at.ixdavan.genome.pathwaydb.ejb.vo.AccessionnumberNcbiVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.ConnectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.ElementVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.ElementdetailVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.LocusLinkVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.LoggingVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.OrganismVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.PathwayVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.SubsectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.TextVO;
import at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException;
import at.ixdavan.genome.pathwaydb.vo.AuthenticationVO;
import at.ixdavan.genome.pathwaydb.vo.ExtendedPathwayVO;
import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;
import java.util.Vector;

import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Extends the bean class PathwaydataServiceBean and uses its inherited log and its finder methods
 * through super. The only instance state is the cached properties and the stored session context.
 */
public class PathwaydataServiceBeanImpl extends PathwaydataServiceBean implements SessionBean{
	/**
	 * Stays null until the first getProperty call and then holds the loaded properties for the
	 * rest of this bean instance's life. If loading fails, the field is already non-null, so later
	 * calls do not retry and look keys up in whatever was loaded.
	 */
	private Properties cachedProperties = null;
	
	/**
	 * Set by setSessionContext. Methods below declare a local javax.naming.Context also called
	 * context, which shadows this field inside them.
	 */
	private SessionContext context;

	/**
	 * Resolves the public pathway id to its primary key with a JDBC query. It then loads the full
	 * pathway graph through the local service and attaches the stored PNG bytes when a file exists
	 * for that key. Without an image file, the returned ExtendedPathwayVO carries a null image
	 * array.
	 */
	public ExtendedPathwayVO downloadPathway(String pathwayId, AuthenticationVO authenticationVO) throws GlobalPathwayDBException{
		log.debug("downloadPathway(java.lang.String pathwayId, at.ixdavan.genome.pathwaydb.vo.AuthenticationVO authenticationVO): begin");
		ServerConnection serverConnection = UsermanagementServerConnectionUtil.getUsermanagementServerConnection();
		if((serverConnection != null)){
			try{
				// Reading requires access level "U". The access-denied exception thrown here is
				// itself caught by the outer catch and rethrown as a new GlobalPathwayDBException
				// with the same message.
				if(!serverConnection.hasUserAccessLevel(authenticationVO.getLogin(), authenticationVO.getAuthenticationId(), "pathwayDB", "pathwaymapper", "U", GlobalPathwayDBConstants.getMYAPPLICATIONKEY())){
					throw new GlobalPathwayDBException("[downloadPathway]: No access granted for user "+authenticationVO.getLogin()+"!");
				} 
				Context context = new InitialContext();
				DataSource ds = (DataSource) context.lookup("java:comp/env/OracleDS"); 
				Connection con = ds.getConnection(); 
				Long pathwayPk = null;
				PreparedStatement pStmt = con.prepareStatement("SELECT A.PATHWAY_PK AS PATHWAY_PK FROM PATHWAY A WHERE (A.PATHWAY_ID = ?) ");
				pStmt.setString(1, pathwayId);		
				ResultSet rs = pStmt.executeQuery();
				// Only the first matching row is used. With no match, the result set, statement
				// and connection are closed before the not-found exception, which the outer catch
				// then rewraps.
				if(rs.next() == true){
					pathwayPk = new Long(rs.getLong("PATHWAY_PK"));
				}else{
					rs.close();
					pStmt.close();
					con.close();
					throw new GlobalPathwayDBException("Pathway with id="+pathwayId+" not found!");
				}
				rs.close();
				pStmt.close();			
				con.close();
				// Gets a local reference to this service type through its home and calls
				// findPathwayById with a comma-separated list of related data. The list includes
				// nested paths such as PathwayElements.Elementdetails.LocusLinks.
				PathwaydataServiceLocal pathwayDataService = PathwaydataServiceUtil.getLocalHome().create();
				PathwayVO pathwayVO = pathwayDataService.findPathwayById(pathwayPk, "Organism,QueryLink,Subsection,PathwayElements,PathwayElements.Elementdetails,PathwayElements.Elementdetails.AccessionnumberNcbis,PathwayElements.Elementdetails.LocusLinks,PathwayConnections,PathwayTexts");
				/*------------------------------------------ IMAGE HANDLING --------------------------------------------------*/
				File imageStore = new File(this.getProperty("appserver.root.dir")+File.separator+GlobalPathwayDBConstants.IMAGE_STORE_DIR);
				// mkdirs creates the store directory and any missing parents. When the directory
				// already exists, it just returns false.
				if(!imageStore.isFile()){
					imageStore.mkdirs();
				}
				log.info("FilePath:"+imageStore.getAbsolutePath());
				byte bytes[] = null;
				Byte byteArray[] = null;
				// The image file is named by the numeric key, so pathway pk 42 maps to "42.png"
				// inside the store directory.
				File file = new File(imageStore.getAbsolutePath()+File.separator+pathwayPk+".png");
				if(file.isFile()){ //read existing image file
					try{
						BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file));
						// The buffer is sized from the file length cast to int and filled by a
						// single read call.
						bytes = new byte[(int) file.length()];
						inputStream.read(bytes);
						inputStream.close();
					}catch(Exception ex){
						log.debug(ex.getMessage());
					}
					if(bytes != null){
						// Boxes every byte because ExtendedPathwayVO takes a Byte array; a 3-byte
						// file gives a Byte[3] with the same values in the same order.
						byteArray = new Byte[bytes.length];
						for(int i=0;i<bytes.length;i++){
							byteArray[i] = new Byte(bytes[i]);
						}					
					}
				}
				/*------------------------------------------ IMAGE HANDLING --------------------------------------------------*/
				return new ExtendedPathwayVO(pathwayVO, byteArray);
			}catch(Exception ex){
				// Every exception, including a GlobalPathwayDBException from inside the try, is
				// replaced by a new one carrying only the message, so the original cause and stack
				// trace do not reach the caller.
				log.debug(ex.getMessage());
	  			throw new GlobalPathwayDBException(ex.getMessage());			
			}
		}else{
			// Reached when UsermanagementServerConnectionUtil returns no connection. No access
			// check or data access happens then.
			throw new GlobalPathwayDBException("No connection to server !");		
		}
	}
	
	/**
	 * Same flow as the id-based variant but without the JDBC key lookup. The given pk is used
	 * directly both for findPathwayById and for the image file name.
	 */
	public ExtendedPathwayVO downloadPathway(Long pathwayPk, AuthenticationVO authenticationVO) throws GlobalPathwayDBException{
		log.debug("downloadPathway(java.lang.Long pathwayPk, at.ixdavan.genome.pathwaydb.vo.AuthenticationVO authenticationVO): begin");
		ServerConnection serverConnection = UsermanagementServerConnectionUtil.getUsermanagementServerConnection();
		if((serverConnection != null)){
			try{
				if(!serverConnection.hasUserAccessLevel(authenticationVO.getLogin(), authenticationVO.getAuthenticationId(), "pathwayDB", "pathwaymapper", "U", GlobalPathwayDBConstants.getMYAPPLICATIONKEY())){
					throw new GlobalPathwayDBException("[downloadPathway]: No access granted for user "+authenticationVO.getLogin()+"!");
				} 
				PathwaydataServiceLocal pathwayDataService = PathwaydataServiceUtil.getLocalHome().create();
				PathwayVO pathwayVO = pathwayDataService.findPathwayById(pathwayPk, "Organism,QueryLink,Subsection,PathwayElements,PathwayElements.Elementdetails,PathwayElements.Elementdetails.AccessionnumberNcbis,PathwayElements.Elementdetails.LocusLinks,PathwayConnections,PathwayTexts");
				/*------------------------------------------ IMAGE HANDLING --------------------------------------------------*/
				File imageStore = new File(this.getProperty("appserver.root.dir")+File.separator+GlobalPathwayDBConstants.IMAGE_STORE_DIR);
				if(!imageStore.isFile()){
					imageStore.mkdirs();
				}
				log.info("FilePath:"+imageStore.getAbsolutePath());
				byte bytes[] = null;
				Byte byteArray[] = null;
				File file = new File(imageStore.getAbsolutePath()+File.separator+pathwayPk+".png");
				if(file.isFile()){ //read existing image file
					try{
						BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file));
						bytes = new byte[(int) file.length()];
						inputStream.read(bytes);
						inputStream.close();
					}catch(Exception ex){
						log.debug(ex.getMessage());
					}
					if(bytes != null){
						byteArray = new Byte[bytes.length];
						for(int i=0;i<bytes.length;i++){
							byteArray[i] = new Byte(bytes[i]);
						}					
					}
				}
				/*------------------------------------------ IMAGE HANDLING --------------------------------------------------*/
				return new ExtendedPathwayVO(pathwayVO, byteArray);
			}catch(Exception ex){
				log.debug(ex.getMessage());
	  			throw new GlobalPathwayDBException(ex.getMessage());			
			}
		}else{
			throw new GlobalPathwayDBException("No connection to server !");		
		}
	}
	
	/**
	 * The container lifecycle callbacks do nothing. Neither the cached properties nor the session
	 * context needs saving or releasing here.
	 */
	public void ejbActivate(){
	}

	public void ejbPassivate(){
	}

	public void ejbRemove(){
	}
	
	/**
	 * Only requires that a server connection exists. No access level is checked and
	 * authenticationVO is never read. It delegates straight to the inherited findAllOrganisms and
	 * rewraps any failure.
	 */
	public Collection findAllOrganismsLight(AuthenticationVO authenticationVO) throws GlobalPathwayDBException{
		log.debug("findAllOrganismsLight(at.ixdavan.genome.pathwaydb.vo.AuthenticationVO authenticationVO): begin");
		ServerConnection serverConnection = UsermanagementServerConnectionUtil.getUsermanagementServerConnection();
		if((serverConnection != null)){
			try{
				return super.findAllOrganisms("");
			}catch(Exception ex){
				log.debug(ex.getMessage());
	  			throw new GlobalPathwayDBException(ex.getMessage());			
			}
		}else{
			throw new GlobalPathwayDBException("No connection to server !");		
		}
	}	
	
	/**
	 * Requires access level "U" and looks the organism up through the Organism entity local home
	 * by its organism id, returning the entity's value object.
	 */
	public OrganismVO findOrganimsByOrganismId(String organismId, AuthenticationVO authenticationVO) throws GlobalPathwayDBException{
		log.debug("findOrganimsByOrganismId(java.lang.String organismId): begin");
		ServerConnection serverConnection = UsermanagementServerConnectionUtil.getUsermanagementServerConnection();
		if((serverConnection != null)){
			try{
				if(!serverConnection.hasUserAccessLevel(authenticationVO.getLogin(), authenticationVO.getAuthenticationId(), "pathwayDB", "pathwaymapper", "U", GlobalPathwayDBConstants.getMYAPPLICATIONKEY())){
					throw new GlobalPathwayDBException("[findOrganimsByOrganismId]: No access granted for user "+authenticationVO.getLogin()+"!");
				} 
				OrganismLocalHome organismLocalHome = OrganismUtil.getLocalHome();
				return organismLocalHome.findOrganismByOrganismId(organismId).getValueObject();
			}catch(FinderException ex){
				log.debug(ex.getMessage());
				throw new GlobalPathwayDBException(ex.getMessage());						
			}catch(NamingException ex){
				log.debug(ex.getMessage());
				throw new GlobalPathwayDBException(ex.getMessage());						
			}catch(Exception ex){
				log.debug(ex.getMessage());
	  			throw new GlobalPathwayDBException(ex.getMessage());			
			}
		}else{
			throw new GlobalPathwayDBException("No connection to server !");		
		}
	}
	
	/**
	 * Same shape as findOrganimsByOrganismId, but the Organism finder matches on name. A missing
	 * organism surfaces as a FinderException, rewrapped below.
	 */
	public OrganismVO findOrganismByName(String name, AuthenticationVO authenticationVO) throws GlobalPathwayDBException{
		log.debug("findOrganismByName(java.lang.String name): begin");
		ServerConnection serverConnection = UsermanagementServerConnectionUtil.getUsermanagementServerConnection();
		if((serverConnection != null)){
			try{
				if(!serverConnection.hasUserAccessLevel(authenticationVO.getLogin(), authenticationVO.getAuthenticationId(), "pathwayDB", "pathwaymapper", "U", GlobalPathwayDBConstants.getMYAPPLICATIONKEY())){
					throw new GlobalPathwayDBException("[findOrganismByName]: No access granted for user "+authenticationVO.getLogin()+"!");
				} 				
				OrganismLocalHome organismLocalHome = OrganismUtil.getLocalHome();
				return organismLocalHome.findOrganismByName(name).getValueObject();
			}catch(FinderException ex){
				log.debug(ex.getMessage());
				throw new GlobalPathwayDBException(ex.getMessage());						
			}catch(NamingException ex){
				log.debug(ex.getMessage());
				throw new GlobalPathwayDBException(ex.getMessage());						
			}catch(Exception ex){
				log.debug(ex.getMessage());
	  			throw new GlobalPathwayDBException(ex.getMessage());			
			}
		}else{
			throw new GlobalPathwayDBException("No connection to server !");		
		}
	}

	/**
	 * Requires access level "U" and returns the value object of the pathway that the Pathway
	 * entity finder matches by name.
	 */
	public PathwayVO findPathwayByName(String name, AuthenticationVO authenticationVO) throws GlobalPathwayDBException{
		log.debug("findPathwayByName(java.lang.String name): begin");
		ServerConnection serverConnection = UsermanagementServerConnectionUtil.getUsermanagementServerConnection();
		if((serverConnection != null)){
			try{
				if(!serverConnection.hasUserAccessLevel(authenticationVO.getLogin(), authenticationVO.getAuthenticationId(), "pathwayDB", "pathwaymapper", "U", GlobalPathwayDBConstants.getMYAPPLICATIONKEY())){
					throw new GlobalPathwayDBException("[findPathwayByName]: No access granted for user "+authenticationVO.getLogin()+"!");
				} 				
				PathwayLocalHome pathwayLocalHome = PathwayUtil.getLocalHome();
				return pathwayLocalHome.findPathwayByName(name).getValueObject();
			}catch(FinderException ex){
				log.debug(ex.getMessage());
				throw new GlobalPathwayDBException(ex.getMessage());						
			}catch(NamingException ex){
				log.debug(ex.getMessage());
				throw new GlobalPathwayDBException(ex.getMessage());						
			}catch(Exception ex){
				log.debug(ex.getMessage());
	  			throw new GlobalPathwayDBException(ex.getMessage());			
			}
		}else{
			throw new GlobalPathwayDBException("No connection to server !");		
		}
	}
	
	/**
	 * Requires access level "U" and returns the value object of the pathway found by its public
	 * pathway id through the Pathway entity local home.
	 */
	public PathwayVO findPathwayByPathwayID(String pathwayID, AuthenticationVO authenticationVO) throws GlobalPathwayDBException{
		log.debug("findPathwayByPathwayID(java.lang.String pathwayID): begin");
		ServerConnection serverConnection = UsermanagementServerConnectionUtil.getUsermanagementServerConnection();
		if((serverConnection != null)){
			try{
				if(!serverConnection.hasUserAccessLevel(authenticationVO.getLogin(), authenticationVO.getAuthenticationId(), "pathwayDB", "pathwaymapper", "U", GlobalPathwayDBConstants.getMYAPPLICATIONKEY())){
					throw new GlobalPathwayDBException("[findPathwayByPathwayID]: No access granted for user "+authenticationVO.getLogin()+"!");
				} 				
				PathwayLocalHome pathwayLocalHome = PathwayUtil.getLocalHome();
				return pathwayLocalHome.findPathwayByPathwayId(pathwayID).getValueObject();
			}catch(FinderException ex){
				log.debug(ex.getMessage());
				throw new GlobalPathwayDBException(ex.getMessage());						
			}catch(NamingException ex){
				log.debug(ex.getMessage());
				throw new GlobalPathwayDBException(ex.getMessage());						
			}catch(Exception ex){
				log.debug(ex.getMessage());
	  			throw new GlobalPathwayDBException(ex.getMessage());			
			}
		}else{
			throw new GlobalPathwayDBException("No connection to server !");		
		}
	}

	/**
	 * Unlike the other read methods, this one requires access level "W". It returns the distinct
	 * names of pathways in one subsection, sorted ascending, and an empty array when the
	 * subsection has no pathways.
	 */
	public String[] findUniquePathwayNamesForSubSection(Long subsectionPk, AuthenticationVO authenticationVO) throws GlobalPathwayDBException{
		log.debug("findUniquePathwayNames(at.ixdavan.genome.pathwaydb.vo.AuthenticationVO authenticationVO): begin");
		ServerConnection serverConnection = UsermanagementServerConnectionUtil.getUsermanagementServerConnection();
		if((serverConnection != null)){
			try{
				if(serverConnection.hasUserAccessLevel(authenticationVO.getLogin(), authenticationVO.getAuthenticationId(), "pathwayDB", "pathwaymapper", "W", GlobalPathwayDBConstants.getMYAPPLICATIONKEY())){
					Context context = new InitialContext();
					DataSource ds = (DataSource) context.lookup("java:comp/env/OracleDS"); 
					Connection con = ds.getConnection();								
					// Joins PATHWAY to SUBSECTION on THE_SUBSECTION_FK. DISTINCT collapses several
					// versions that share a name into one entry.
					PreparedStatement pStmt = con.prepareStatement("SELECT DISTINCT A.NAME FROM PATHWAY A, SUBSECTION B WHERE (A.THE_SUBSECTION_FK = B.SUBSECTION_PK) AND (B.SUBSECTION_PK = ?) ORDER BY A.NAME ASC");
					pStmt.setLong(1, subsectionPk.longValue());
					ResultSet rs = pStmt.executeQuery(); 
					Vector pathwayNames = new Vector();
					while (rs.next() == true){
						pathwayNames.add(rs.getString("NAME"));
					}
					rs.close();
					pStmt.close();
					con.close();
					// Copies the collected names into a String array of the same size, so names
					// "A" and "B" give a two-element array in query order.
					String returnArray[] = new String[pathwayNames.size()];
					for(int i=0;i<pathwayNames.size();i++){
						returnArray[i] = (String) pathwayNames.get(i);
					}
					return returnArray;
				}else{
					throw new GlobalPathwayDBException("[findUniquePathwayNames]: No access granted for user "+authenticationVO.getLogin()+"!");
				}				
			}catch(Exception ex){
				ex.printStackTrace();
				log.debug(ex.getStackTrace());
	  			throw new GlobalPathwayDBException(ex.getMessage());			
			}
		}else{
			throw new GlobalPathwayDBException("No connection to server !");		
		}
	}	
	
	/**
	 * Loads "ApplicationServer.properties" from the context class loader on first use and serves
	 * later calls from the cache. It returns the property value, or null when the key is absent
	 * from a loaded file.
	 */
	private String getProperty(String key){
		if(this.cachedProperties == null){ //not read before
			try{
				this.cachedProperties = new Properties();
				URL url = Thread.currentThread().getContextClassLoader().getResource("ApplicationServer.properties");
				InputStream strIn = url.openStream();
				this.cachedProperties.load(strIn);
				strIn.close();
				log.info("ApplicationServer.properties loaded = "+cachedProperties);
			}catch(Exception re){
				// Any failure while locating, opening or loading the resource makes only this call
				// return an empty string. The partly filled Properties object stays cached.
				return "";
			}
		}
		return this.cachedProperties.getProperty(key);
	}
	
	/**
	 * Logs a user in and returns the AuthenticationVO that later calls pass back. Anonymous logins
	 * skip the user-management server. Real logins authenticate there, read the user record and an
	 * access flag, and both kinds record a logging row.
	 */
	public AuthenticationVO loginToPathwayDB(String username, String password, String ipAddress) throws GlobalPathwayDBException{
		log.debug("loginToPathwayDB(java.lang.String username, java.lang.String password): begin");
		// Takes the real-login path unless the username equals "anonymous" or "anonymous_mapper"
		// ignoring case AND the password equals the fixed anonymous password ignoring case. So
		// "Anonymous" with the right password is anonymous, while "anonymous" with any other
		// password is a real login.
		if((!username.toUpperCase().equals("anonymous".toUpperCase()) && !username.toUpperCase().equals("anonymous_mapper".toUpperCase())) || !password.toLowerCase().equals("ANONYMOUS_PASSWORD_PLACEHOLDER".toLowerCase())){ //real login
			ServerConnection serverConnection = UsermanagementServerConnectionUtil.getUsermanagementServerConnection();
			try{			
				// An error token carries the server's message, which is printed and thrown. The
				// catch below rewraps it once more.
				AuthenticationToken messageToken = serverConnection.authenticateUser("pathwayDB", username, password, GlobalPathwayDBConstants.getMYAPPLICATIONKEY(), ipAddress);
				if(messageToken.isError()){
					System.out.println(messageToken.getErrorMessage());
					throw new GlobalPathwayDBException(messageToken.getErrorMessage());
				}else{
				// A failed checkLogin is only logged as an error; the login still goes on to read
				// the user and create the logging entry.
				if(!serverConnection.checkLogin(username, messageToken.getAuthenticationID(), "pathwayDB")){
					log.error("USER NOT LOGGED IN");
				}
					ExtendedUserVO userVO = serverConnection.getUserVOExtended(username, messageToken.getAuthenticationID(), "pathwayDB", GlobalPathwayDBConstants.getMYAPPLICATIONKEY());
					// The result of the access check for level "N" is what goes into the
					// AuthenticationVO as its Boolean flag.
					boolean isAdmin = serverConnection.hasUserAccessLevel(username, messageToken.getAuthenticationID(), "pathwayDB", "pathwaymapper", "N", GlobalPathwayDBConstants.getMYAPPLICATIONKEY());
					PathwaydataServiceLocal pathwayDataService = PathwaydataServiceUtil.getLocalHome().create();					
					log.info("User:"+userVO);
					// Writes a logging row with the user's id and name, the current time and null
					// in the last field. Its returned pk goes into the AuthenticationVO so
					// logoutFromPathwayDB can find this row later.
					Long loggerPk = pathwayDataService.addLogging(new LoggingVO(null, ((UserVO)userVO).getID(), ((UserVO)userVO).getName(), new Timestamp(System.currentTimeMillis()), null));
					return new AuthenticationVO(username, messageToken.getAuthenticationID(), ((UserVO)userVO).getID(), loggerPk, new Boolean(isAdmin));
				}			
			}catch (Exception ex){
				ex.printStackTrace();
				log.error(ex);
	  			throw new GlobalPathwayDBException(ex.getMessage());
			}
		}else{
			try{
				PathwaydataServiceLocal pathwayDataService = PathwaydataServiceUtil.getLocalHome().create();
				// The anonymous user id is derived from username.hashCode(), so each of the two
				// anonymous names always maps to its own fixed number in the logging table.
				Long loggerPk = pathwayDataService.addLogging(new LoggingVO(null, new Long(username.hashCode()), username, new Timestamp(System.currentTimeMillis()), null));
				// For anonymous logins the username also serves as the authentication id. The user
				// id is fixed at -1000 and the flag is false.
				return new AuthenticationVO(username, username, new Long(-1000), loggerPk, new Boolean(false)); //fake login !!!				
			}catch(Exception ex){
				throw new GlobalPathwayDBException(ex.getMessage());
			}			
		}
	}

	/**
	 * Needs no server connection. It finds the logging row created at login by the pk stored in
	 * the AuthenticationVO, sets its logout time to now and saves it. Any failure, including a
	 * missing row, becomes a GlobalPathwayDBException.
	 */
	public Boolean logoutFromPathwayDB(AuthenticationVO authenticationVO) throws GlobalPathwayDBException{
		log.debug("loggoutFromPathwayDB(at.ixdavan.genome.pathwaydb.vo.AuthenticationVO authenticationVO): begin");
		try{
			PathwaydataServiceLocal pathwayDataService = PathwaydataServiceUtil.getLocalHome().create();
			LoggingVO loggingVO = pathwayDataService.findLoggingById(authenticationVO.getLoggingPk(), "");
			loggingVO.setLoggouttime(new Timestamp(System.currentTimeMillis()));
			pathwayDataService.updateLogging(loggingVO);
		}catch(Exception ex){
			throw new GlobalPathwayDBException(ex.getMessage());
		}
		return new Boolean(true);
	}	

	/**
	 * Requires access level "D". It loads the pathway with its elements, details, connections,
	 * texts, parent and children, moves the first child up to the removed pathway's parent, and
	 * deletes the dependent rows bottom-up. It then deletes the pathway itself and its image file.
	 */
	public Boolean removePathway(Long pathwayPk, AuthenticationVO authenticationVO) throws GlobalPathwayDBException{		
		log.debug("removePathway(java.lang.Long pathwayPk, at.ixdavan.genome.pathwaydb.vo.AuthenticationVO authenticationVO): begin");
		ServerConnection serverConnection = UsermanagementServerConnectionUtil.getUsermanagementServerConnection();
		if((serverConnection != null)){
			try {
				if(serverConnection.hasUserAccessLevel(authenticationVO.getLogin(), authenticationVO.getAuthenticationId(), "pathwayDB", "pathwaymapper", "D", GlobalPathwayDBConstants.getMYAPPLICATIONKEY())){	
					Context context = new InitialContext();
					DataSource ds = (DataSource) context.lookup("java:comp/env/OracleDS"); 
					Connection con = ds.getConnection();
					PathwayelementServiceLocal elementService = PathwayelementServiceUtil.getLocalHome().create();
					PathwaydataServiceLocal pathwaydataService = PathwaydataServiceUtil.getLocalHome().create();
					PathwayVO pathwayVO = pathwaydataService.findPathwayById(pathwayPk, "PathwayElements,PathwayElements.Elementdetails,PathwayConnections,PathwayTexts,Pathway,Pathways");
					PathwayVO parentPathway = pathwayVO.getPathway();
					Vector childPathways = new Vector(pathwayVO.getPathways());		
					// Only the first child in the loaded collection is relinked; any other
					// children are left as they are.
					if(childPathways.size() > 0){
						PathwayVO childPathway = (PathwayVO) childPathways.get(0); //only for the first
						Long parentPathwayPk = null;
						if(parentPathway != null){
							parentPathwayPk = parentPathway.getPathwayPk();						
						}						
						// Points the child's THE_PATHWAY_FK at the removed pathway's parent, or
						// NULL when there is none. For a chain 1 <- 2 <- 3, removing 2 makes 3
						// point at 1. This runs before the pathway row is deleted, so no child row
						// still references it at that point.
						PreparedStatement pStmt = con.prepareStatement("UPDATE PATHWAY SET THE_PATHWAY_FK = ? WHERE (PATHWAY_PK = ?) ");
						if(parentPathwayPk != null){
							pStmt.setLong(1, parentPathwayPk);
						}else{
							pStmt.setNull(1, Types.NUMERIC);
						}
						pStmt.setLong(2, childPathway.getPathwayPk());
						pStmt.execute();
						pStmt.close();
						log.debug(pathwayVO+" Super:"+parentPathwayPk+" Child:"+childPathway.getPathwayPk());
					}
					ArrayList elements = new ArrayList(pathwayVO.getPathwayElements());					
					// For each element detail, the rows in the ELEMENTDETAIL_ACCNRNCBI and
					// ELEMENTDETAIL_LOCUSLINK link tables go first, then the detail, then its
					// element. The shared accession number and locus link rows themselves are not
					// deleted.
					for(int i=0;i<elements.size();i++){
						ArrayList geneInfos = new ArrayList(((ElementVO)elements.get(i)).getElementdetails());
						for(int j=0;j<geneInfos.size();j++){
							long elementDetailPk = ((ElementdetailVO)geneInfos.get(j)).getElementdetailPk();
							PreparedStatement pStmt = con.prepareStatement("DELETE FROM ELEMENTDETAIL_ACCNRNCBI WHERE THE_ELEMENTDETAIL_FK = ?");
							pStmt.setLong(1, elementDetailPk);
							pStmt.execute(); 
							pStmt.close();	
							pStmt = con.prepareStatement("DELETE FROM ELEMENTDETAIL_LOCUSLINK WHERE THE_ELEMENTDETAIL_FK = ?");
							pStmt.setLong(1, elementDetailPk);
							pStmt.execute(); 
							pStmt.close();								
							elementService.removeElementdetailById(((ElementdetailVO)geneInfos.get(j)).getElementdetailPk());
						}
						elementService.removePathwayElementById(((ElementVO)elements.get(i)).getElementPk());
					}				
					ArrayList connections = new ArrayList(pathwayVO.getPathwayConnections());
					ArrayList texts = new ArrayList(pathwayVO.getPathwayTexts());					
					// Connections and texts are removed only after all elements, and the pathway
					// row itself last, at removePathwayById.
					for(int i=0;i<connections.size();i++){
						elementService.removePathwayConnectionById(((ConnectionVO)connections.get(i)).getConnectionPk());
					}				
					for(int i=0;i<texts.size();i++){
						elementService.removePathwayTextById(((TextVO)texts.get(i)).getTextPk());
					}
					pathwaydataService.removePathwayById(pathwayVO.getPathwayPk());
					// Re-reads the first child after the deletion and saves it through the service
					// with a parent stub holding only the grandparent's pk, which may be null.
					// This repeats through the entity layer the link already set by JDBC above.
					if(childPathways.size() > 0){
						PathwayVO childPathway = (PathwayVO) childPathways.get(0); //only for the first
						Long parentPathwayPk = null;
						if(parentPathway != null){
							parentPathwayPk = parentPathway.getPathwayPk();						
						}						
						PathwayVO childPathwayVO = pathwaydataService.findPathwayById(childPathway.getPathwayPk(), "PathwayElements,PathwayConnections,PathwayTexts,Organism,QueryLink,Subsection,Pathways");
						childPathwayVO.setPathway(new PathwayVO(parentPathwayPk, null, null, null, null, null, null, null, null, null, null, null));
						pathwaydataService.updatePathway(childPathwayVO);
					}
					con.close();
					/*------------------------------------------ IMAGE HANDLING --------------------------------------------------*/
					File imageStore = new File(new File(System.getProperty("user.dir")).getParentFile()+GlobalPathwayDBConstants.IMAGE_STORE_DIR);
					File file = new File(imageStore.getAbsolutePath()+File.separator+pathwayPk+".png");
					// A missing image file is not an error, and the boolean result of delete is
					// ignored.
					if(file.isFile()){ //remove existing file
						file.delete();
					}
					/*------------------------------------------ IMAGE HANDLING --------------------------------------------------*/					
				}else{
					throw new GlobalPathwayDBException("[removePathway]: No access granted for user "+authenticationVO.getLogin()+"!");
				}
			}catch(Exception ex){
				log.debug(ex.getMessage());
				throw new GlobalPathwayDBException(ex.getMessage());			
			}
		}else{
			throw new GlobalPathwayDBException("No connection to server !");		
		}		
		// Reached only on success; every failing path above throws instead.
		return new Boolean(true);
	}	

	public void setSessionContext(SessionContext ctx){
		this.context = ctx;
	}

	/**
	 * Requires access level "W" and sets IS_SHARED for one pathway with a single UPDATE. It
	 * returns true even when no row matches the pk, because the update count is not checked.
	 */
	public Boolean sharePathway(Long pathwayPk, Boolean share, AuthenticationVO authenticationVO) throws GlobalPathwayDBException{
		log.debug("sharePathway(): begin");		
		PreparedStatement pStmt = null;
		Connection con = null;
		ServerConnection serverConnection = UsermanagementServerConnectionUtil.getUsermanagementServerConnection();
		if((serverConnection != null)){
			try{
				if(serverConnection.hasUserAccessLevel(authenticationVO.getLogin(), authenticationVO.getAuthenticationId(), "pathwayDB", "pathwaymapper", "W", GlobalPathwayDBConstants.getMYAPPLICATIONKEY())){
					Context context = null;
					DataSource ds = null;
					context = new InitialContext();
					ds = (DataSource) context.lookup("java:comp/env/OracleDS"); 
					con = ds.getConnection(); 
					pStmt = con.prepareStatement("UPDATE PATHWAY SET IS_SHARED = ? WHERE PATHWAY_PK = ?");
					pStmt.setBoolean(1, share.booleanValue());
					pStmt.setLong(2, pathwayPk.longValue());					
					pStmt.executeUpdate();
					// The statement is closed here and again in finally; under JDBC, closing an
					// already closed Statement has no effect. The connection is closed only in
					// finally.
					pStmt.close();      				
					return new Boolean(true);								
				}else{
					throw new GlobalPathwayDBException("[sharePathway]: No access granted for user "+authenticationVO.getLogin()+"!");
				}			
			}catch(NamingException ne){
				throw new GlobalPathwayDBException(ne.getMessage());
			}catch(SQLException sqlE){
				sqlE.printStackTrace();
				throw new GlobalPathwayDBException(sqlE.getMessage());
			}catch(Exception ex){
				log.debug(ex.getStackTrace());
				throw new GlobalPathwayDBException(ex.getMessage());
			}finally{
				try{
					if (pStmt != null){
						pStmt.close();
					}
					if(con != null){
						con.close();
					}
				}catch (SQLException sqlE){
					// A close failure in finally throws from there and replaces whatever the try
					// block returned or threw.
					throw new GlobalPathwayDBException(sqlE.getMessage());
				}
			}
		}else{
			throw new GlobalPathwayDBException("No connection to server !");		
		}
	}
	
	/**
	 * Creates a new version instead of changing the stored pathway. The old pathway must exist,
	 * and the new one gets the next version number for its name and organism. It copies identity
	 * fields from the old row, links back to the old row as its parent, and stores the client's
	 * content plus image under a fresh pk. Requires access level "W".
	 */
	public Boolean updatePathway(ExtendedPathwayVO pathwayDataVO, Long pathwayPk, AuthenticationVO authenticationVO) throws GlobalPathwayDBException{
		log.debug("updatePathway(at.ixdavan.genome.pathwaydb.vo.PathwayDataVO pathwayDataVO, java.lang.Long pathwayPk, at.ixdavan.genome.pathwaydb.vo.AuthenticationVO authenticationVO): begin");
		ServerConnection serverConnection = UsermanagementServerConnectionUtil.getUsermanagementServerConnection();		
		if((serverConnection != null)){
			try{
				if(serverConnection.hasUserAccessLevel(authenticationVO.getLogin(), authenticationVO.getAuthenticationId(), "pathwayDB", "pathwaymapper", "W", GlobalPathwayDBConstants.getMYAPPLICATIONKEY())){				
					ExtendedUserVO userVO = serverConnection.getUserVOExtended(authenticationVO.getLogin(), authenticationVO.getAuthenticationId(), "pathwayDB", GlobalPathwayDBConstants.getMYAPPLICATIONKEY());
					//check whether the pathway to update exists
					PathwayVO updatePathwayVO = null;
					Integer pathwayVersionNumber = null;
					try{								
						// Loads the existing pathway with its subsection and organism, whose keys
						// are needed below. A failed lookup becomes a "do not exist" exception
						// that carries the original message.
						updatePathwayVO = super.findPathwayById(pathwayPk, "Subsection,Organism");
						log.debug(updatePathwayVO);
					}catch(GlobalPathwayDBException ex){
						throw new GlobalPathwayDBException("Pathway with pk "+pathwayPk+" ("+ex.getMessage()+") do not exist!");
					}
					Context context = new InitialContext();
					DataSource ds = (DataSource) context.lookup("java:comp/env/OracleDS"); 
					Connection con = ds.getConnection(); 
					//Check for max version number of pathway and update it
					PreparedStatement pStmt = con.prepareStatement("SELECT  max(A.VERSION_NR) AS MAX_VERSION_NR FROM PATHWAY A, ORGANISM B WHERE (A.THE_ORGANISM_FK = B.ORGANISM_PK) AND (A.NAME = ?) AND (B.ORGANISM_PK = ?)");
					pStmt.setString(1, updatePathwayVO.getName());
					pStmt.setLong(2, updatePathwayVO.getOrganism().getOrganismPk().longValue());
					ResultSet rs = pStmt.executeQuery();
					if(rs.next() == true){
						pathwayVersionNumber = new Integer(rs.getInt("MAX_VERSION_NR")+1);
						log.debug("Max version Nr incremented:"+pathwayVersionNumber);
					}
					rs.close();
					pStmt.close();
					con.close();
					PathwaydataServiceLocal pathwayDataService = PathwaydataServiceUtil.getLocalHome().create();
					PathwayAccessionNumberServiceLocal accNrService = PathwayAccessionNumberServiceUtil.getLocalHome().create();
					//update the corresponding AccessionnumberNcbis and LocusLinks
					Vector elementVOs = new Vector(pathwayDataVO.getPathwayElements());
					for(int i=0;i<elementVOs.size();i++){
						ElementVO currentElementObject = (ElementVO) elementVOs.get(i);
						Vector geneInfoVOs = new Vector(currentElementObject.getElementdetails());
						for(int j=0;j<geneInfoVOs.size();j++){
							ElementdetailVO currentGeneInfoObject = (ElementdetailVO) geneInfoVOs.get(j);							
							// Copies the client's accession numbers and then clears the detail, so
							// the detail can be refilled with objects found in or added to the
							// database.
							ArrayList accNrs = new ArrayList(currentGeneInfoObject.getAccessionnumberNcbis());
							currentGeneInfoObject.clearAccessionnumberNcbis();		
							//=== start AccNr =================================================================================================
							for(int k=0;k<accNrs.size();k++){	
								AccessionnumberNcbiVO accNr = null;
								try{
									// Any exception from the lookup is taken as not found. A new
									// AccessionnumberNcbiVO with a null key is added through the
									// service, and that same VO object is put into the detail.
									accNr = accNrService.findNucleotideAccNrByAccNr(((AccessionnumberNcbiVO) accNrs.get(k)).getNucleotideAccNrNcbi());
								}catch(Exception ex){
									accNr = new AccessionnumberNcbiVO(null, ((AccessionnumberNcbiVO) accNrs.get(k)).getNucleotideAccNrNcbi(), null);
									accNrService.addAccessionnumberNcbi(accNr);
								}					
								currentGeneInfoObject.addAccessionnumberNcbi(accNr);
							}
							//=== end AccNr ===================================================================================================
							//=== start LocusLink =============================================================================================
							ArrayList locusLinks = new ArrayList(currentGeneInfoObject.getLocusLinks());
							currentGeneInfoObject.clearLocusLinks();													
							for(int k=0;k<locusLinks.size();k++){
								LocusLinkVO locus = null;
								try{
									// Locus links follow the same rule: a failed lookup by the
									// locus link string adds a new LocusLinkVO and puts that VO
									// into the detail.
									locus = accNrService.findLocuslinkByAccNr(((LocusLinkVO) locusLinks.get(k)).getLocuslink());
								}catch(Exception ex){
									locus = new LocusLinkVO(null, ((LocusLinkVO) locusLinks.get(k)).getLocuslink(), null);
									accNrService.addLocusLink(locus);
								}
								currentGeneInfoObject.addLocusLink(locus);
							}
							//=== end LocusLink ===============================================================================================
						}
					}					
					// Clearing the pk lets addPathway create a new row. The id, name, version,
					// first-upload date, share flag, subsection and organism are then copied from
					// the stored pathway, replacing whatever the client sent for them.
					pathwayDataVO.setPathwayPk(null);
					pathwayDataVO.setVersionNr(pathwayVersionNumber);					
					pathwayDataVO.setPathwayId(updatePathwayVO.getPathwayId());														
					pathwayDataVO.setName(updatePathwayVO.getName());
					pathwayDataVO.setVersion(updatePathwayVO.getVersion()); 
					pathwayDataVO.setUpdatedate(new Date(System.currentTimeMillis()));
					pathwayDataVO.setFirstupload(updatePathwayVO.getFirstupload());
					// The user and institute keys come from the server's record of the caller, not
					// from the submitted VO.
					pathwayDataVO.setUserFk(((UserVO)userVO).getID());
					pathwayDataVO.setInstituteFk(userVO.getInstitut().getId());
					pathwayDataVO.setIsShared(updatePathwayVO.getIsShared());
					// The parent reference is a stub holding only the old version's pk, so the
					// versions form a chain: old version <- new version.
					pathwayDataVO.setPathway(new PathwayVO(pathwayPk, null, null, null, null, null, null, null, null, null, null, null));
					pathwayDataVO.setSubsection(new SubsectionVO(updatePathwayVO.getSubsection().getSubsectionPk(), null, null));
					pathwayDataVO.setOrganism(new OrganismVO(updatePathwayVO.getOrganism().getOrganismPk(), null, null, null));		
					// The new row's pk, not the old one, names the image file below, e.g. "43.png"
					// when the new version gets pk 43.
					Long pathwayUpdatePk = pathwayDataService.addPathway(pathwayDataVO);
					/*------------------------------------------ IMAGE HANDLING --------------------------------------------------*/
					File imageStore = new File(this.getProperty("appserver.root.dir")+File.separator+GlobalPathwayDBConstants.IMAGE_STORE_DIR);		
					byte bytes[] = null;
					// Unboxes the client's Byte array into bytes for writing. With a null image no
					// file is written, and the old version's image is not copied to the new pk.
					Byte byteArray[] = pathwayDataVO.getBackgroundImage();
					if(byteArray != null){
						bytes = new byte[byteArray.length];
						for(int i=0;i<byteArray.length;i++){
							bytes[i] = byteArray[i].byteValue();
						}
						File file = new File(imageStore.getAbsolutePath()+File.separator+pathwayUpdatePk+".png");
						BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(file));
						output.write(bytes, 0, bytes.length);
						output.close();
					}	
					/*------------------------------------------ IMAGE HANDLING --------------------------------------------------*/
					return new Boolean(true);	
				}else{
					throw new GlobalPathwayDBException("[updatePathway]: No access granted for user "+authenticationVO.getLogin()+"!");
				}				
			}catch(Exception ex){
				// Every failure, including access denial and the not-found case, is printed,
				// logged and rethrown as a new GlobalPathwayDBException with only the message.
				ex.printStackTrace();
	  			log.debug(ex.getMessage());
	  			throw new GlobalPathwayDBException(ex.getMessage());			
			}
		}else{
			throw new GlobalPathwayDBException("No connection to server !");		
		}
	}
	
	/**
	 * Stores a brand-new pathway for a user with access level "W". It refuses when a pathway with
	 * the same name already exists for the organism, stamps dates and owner keys, maps accession
	 * numbers and locus links onto shared rows, and saves the pathway. The image is written under
	 * the returned pk.
	 */
	public Boolean uploadPathway(ExtendedPathwayVO pathwayDataVO, AuthenticationVO authenticationVO) throws GlobalPathwayDBException{
		log.debug("uploadPathway(at.ixdavan.genome.pathwaydb.vo.PathwayDataVO pathwayDataVO,at.ixdavan.genome.pathwaydb.vo.AuthenticationVO authenticationVO): begin");		
		ServerConnection serverConnection = UsermanagementServerConnectionUtil.getUsermanagementServerConnection();		
		if((serverConnection != null)){
			try{
				if(serverConnection.hasUserAccessLevel(authenticationVO.getLogin(), authenticationVO.getAuthenticationId(), "pathwayDB", "pathwaymapper", "W", GlobalPathwayDBConstants.getMYAPPLICATIONKEY())){				
					ExtendedUserVO userVO = serverConnection.getUserVOExtended(authenticationVO.getLogin(), authenticationVO.getAuthenticationId(), "pathwayDB", GlobalPathwayDBConstants.getMYAPPLICATIONKEY());
					//check whether pathway already exists ?
					PathwayLocalHome pathwayLocalHome = PathwayUtil.getLocalHome();
					try{
						// A found pathway triggers the duplicate error. Only a FinderException
						// means the name is free; the duplicate exception is not a
						// FinderException, so it passes to the outer catch and is rewrapped.
						if(pathwayLocalHome.findPathwayByNameAndOrganismPk(pathwayDataVO.getName(), pathwayDataVO.getOrganism().getOrganismPk()).getValueObject() != null){ //checks for name and organism pk
							// The finder runs a second time only to log the existing pathway.
							log.debug(pathwayLocalHome.findPathwayByNameAndOrganismPk(pathwayDataVO.getName(), pathwayDataVO.getOrganism().getOrganismPk()).getValueObject());
							throw new GlobalPathwayDBException("Pathway with name "+pathwayDataVO.getName()+" is already existing for this organism! Use the update option!");													
						}						
					}catch(FinderException ex){
						log.info("Entry not found ("+ex.getMessage()+"), duplicate check OK: start upload now!");
					}		
					
					//passed check
					PathwaydataServiceLocal pathwayDataService = PathwaydataServiceUtil.getLocalHome().create();
					PathwayAccessionNumberServiceLocal accNrService = PathwayAccessionNumberServiceUtil.getLocalHome().create();									
					// Both dates come from separate System.currentTimeMillis calls, so they can
					// differ by a few milliseconds. Unlike updatePathway, the other pathway fields
					// are stored as the client sent them.
					pathwayDataVO.setUpdatedate(new Date(System.currentTimeMillis()));
					pathwayDataVO.setFirstupload(new Date(System.currentTimeMillis()));
					pathwayDataVO.setUserFk(((UserVO)userVO).getID());
					pathwayDataVO.setInstituteFk(userVO.getInstitut().getId());
					//update the corresponding AccessionnumberNcbis and LocusLinks
					Vector elementVOs = new Vector(pathwayDataVO.getPathwayElements());
					for(int i=0;i<elementVOs.size();i++){
						ElementVO currentElementObject = (ElementVO) elementVOs.get(i);
						Vector geneInfoVOs = new Vector(currentElementObject.getElementdetails());						
						for(int j=0;j<geneInfoVOs.size();j++){
							ElementdetailVO currentGeneInfoObject = (ElementdetailVO) geneInfoVOs.get(j);						
							ArrayList accNrs = new ArrayList(currentGeneInfoObject.getAccessionnumberNcbis());
							currentGeneInfoObject.clearAccessionnumberNcbis();		
							//=== start AccNr =================================================================================================
							for(int k=0;k<accNrs.size();k++){	
								AccessionnumberNcbiVO accNr = null;
								// Extracts the accession string once. It serves both the lookup
								// and, when the lookup throws, the new AccessionnumberNcbiVO that
								// is added and attached.
								String accNrString = ((AccessionnumberNcbiVO) accNrs.get(k)).getNucleotideAccNrNcbi();
								try{									
									accNr = accNrService.findNucleotideAccNrByAccNr(accNrString);
								}catch(Exception ex){
									accNr = new AccessionnumberNcbiVO(null, accNrString, null);
									accNrService.addAccessionnumberNcbi(accNr);
								}					
								currentGeneInfoObject.addAccessionnumberNcbi(accNr);
							}
							//=== end AccNr ===================================================================================================
							//=== start LocusLink =============================================================================================
							ArrayList locusLinks = new ArrayList(currentGeneInfoObject.getLocusLinks());
							currentGeneInfoObject.clearLocusLinks();													
							for(int k=0;k<locusLinks.size();k++){
								LocusLinkVO locus = null;
								// The locus link string drives both findLocuslinkByAccNr and, on
								// any exception, the new LocusLinkVO added and attached to the
								// detail.
								String locusLinkString = ((LocusLinkVO) locusLinks.get(k)).getLocuslink(); 
								try{
									locus = accNrService.findLocuslinkByAccNr(locusLinkString);
								}catch(Exception ex){
									locus = new LocusLinkVO(null, locusLinkString, null);
									accNrService.addLocusLink(locus);
								}
								currentGeneInfoObject.addLocusLink(locus);								
							}
							//=== end LocusLink ===============================================================================================
						}
					}
					// The pk returned by addPathway names the image file, so a pathway stored as
					// pk 42 gets "42.png".
					Long pathwayPk = pathwayDataService.addPathway(pathwayDataVO);
					/*------------------------------------------ IMAGE HANDLING --------------------------------------------------*/	
					File imageStore = new File(this.getProperty("appserver.root.dir")+File.separator+GlobalPathwayDBConstants.IMAGE_STORE_DIR);		
					log.info("FilePath:"+imageStore.getAbsolutePath());
					byte bytes[] = null;
					Byte byteArray[] = pathwayDataVO.getBackgroundImage();
					if(byteArray != null){
						bytes = new byte[byteArray.length];
						for(int i=0;i<byteArray.length;i++){
							bytes[i] = byteArray[i].byteValue();
						}
						// The file is created in the appserver.root.dir-based store; this method
						// does not create that directory if it is missing.
						File file = new File(imageStore.getAbsolutePath()+File.separator+pathwayPk+".png");
						BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(file));
						output.write(bytes, 0, bytes.length);
						output.close();
					}	
					/*------------------------------------------ IMAGE HANDLING --------------------------------------------------*/
					return new Boolean(true);
				}else{
					throw new GlobalPathwayDBException("[uploadPathway]: No access granted for user "+authenticationVO.getLogin()+"!");
				}				
			}catch(Exception ex){
				// Logs the exception at error level, then rethrows a new GlobalPathwayDBException
				// with just the message, as the other methods do.
				log.error(ex);
	  			throw new GlobalPathwayDBException(ex.getMessage());			
			}
		}else{
			throw new GlobalPathwayDBException("No connection to server !");		
		}
	}	
}
