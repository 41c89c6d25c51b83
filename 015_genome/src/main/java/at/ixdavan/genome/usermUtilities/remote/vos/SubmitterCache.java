/*
 * Keeps an in-process map from user id to SubmitterVO, filled through the user-management
 * ServerConnection opened for "tma". getSubmitter serves entries from the map. It refetches an
 * entry older than ten minutes and empties the whole map once it is twelve hours old.
 * getAllSubmitters rebuilds the map from a full listing. getIdByUserName searches the cached names
 * first, then asks the server and caches the user it finds. getSubmitter, getAllSubmitters,
 * getIdByUserName and removeFromCache synchronize on the single instance handed out by
 * getInstance, whose constructor sets the static serverConnection they all use.
 */
package at.ixdavan.genome.usermUtilities.remote.vos;

import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.usermUtilities.UsermConstants;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

public class SubmitterCache {
    private static SubmitterCache instance_ = null;
    /**
     * Time of the last full clear or rebuild; getSubmitter compares it with MAP_UPDATE_TIME_MS,
     * and getAllSubmitters resets it.
     */
    long                                    submittersMapTimestamp = System.currentTimeMillis();
    /**
     * Per-entry age limit: 1000*60*10 = 600000 ms, measured from the SubmitterVO access time.
     */
    private static final long UPDATE_TIME_MS     = 1000 * 60 * 10;    //  10 min
    /**
     * Whole-map age limit: 1000*60*60*12 = 43200000 ms.
     */
    private static final long MAP_UPDATE_TIME_MS = 1000 * 60 * 60 * 12;    //  12 hours
    private static ServerConnection serverConnection = null;
    private Logger log = Logger.getLogger(this.getClass());
    /**
     * Keys are the Long values of SubmitterVO.getId(), values are SubmitterVO.
     */
    HashMap submittersMap = null;
    

    // private Constructor for Singleton
    private SubmitterCache() throws EJBServerException {
        try {
            // Any failure while getting the connection is rethrown as EJBServerException carrying
            // only the message.
            serverConnection = ServerConnectionManager.getInstance().getConnection("tma");
            submittersMap = new HashMap();
        } catch (Exception ex) {
			throw new EJBServerException(ex.getMessage());
		}
    }

    // as with all Singelton objects this class instance can only be instantiated by this method
    public static SubmitterCache getInstance() throws EJBServerException {
        // The first call creates the instance; later calls return the same object.
        if (instance_ == null ) {
            instance_ = new SubmitterCache();
        }
        return instance_;
    }

    
    /**
     * @param id
     * @return submitter
     */
    public synchronized SubmitterVO getSubmitter(Long id) {
        // Once the map is more than 43200000 ms old, it is emptied before the lookup, so every id
        // falls through to a fresh fetch.
        if ( System.currentTimeMillis() - submittersMapTimestamp > MAP_UPDATE_TIME_MS ) {
            submittersMap.clear();
            submittersMapTimestamp = System.currentTimeMillis();
            log.debug( "Cleared submittersMap size: " +  submittersMap.size() );
        }
        SubmitterVO submitterVO = null;
        if (submittersMap.containsKey(id)) {
            submitterVO = (SubmitterVO) submittersMap.get(id);
            // The access time is set when the entry is fetched and is not changed on reads, so an
            // entry fetched at t and read at t+600001 ms is fetched again.
            if ( System.currentTimeMillis() - submitterVO.getAccessTime() >  UPDATE_TIME_MS ) {
                log.debug("updating submittersMap .... " + submitterVO.getId());
                // If the fetch fails, getFetchSubmitter returns null and nothing is stored.
                submitterVO = getFetchSubmitter(id);                
                // On a failed refetch this call returns null while the old entry stays in the map,
                // so the next call tries again.
                if (submitterVO != null)
                    submittersMap.put(submitterVO.getId(), submitterVO);    
            }
        } else {
            // On a miss, the fetched user is stored under the id it carries.
            submitterVO = getFetchSubmitter(id);
            if (submitterVO != null)
                submittersMap.put(submitterVO.getId(), submitterVO);
        }
        return submitterVO;
    }

    /**
     * @param includeInactive all users or only onces with active access to application
     * @return submitters
     */
    public synchronized Collection getAllSubmitters(boolean includeInactive) {
        log.info("getAllSubmitters");
        Collection collORG = null;
        Collection collVO = new Vector();
        try {
            // Clearing first means that afterwards the map holds exactly the users this call
            // returns; if the server call throws UserSecurityException, both the map and the
            // returned Vector stay empty.
            submittersMap.clear();
            submittersMapTimestamp = System.currentTimeMillis();
            log.debug("serverConnection" + serverConnection);
            collORG = serverConnection.getExtendedUsersOfApplication("tma", UsermConstants.getMYAPPLICATIONKEY(), true, false);
            
            Iterator it = collORG.iterator();
            while (it.hasNext()) {
                ExtendedUserVO extdUserVO = (ExtendedUserVO) it.next();
                // Inactive users are skipped only when includeInactive is false, and skipped users
                // are kept out of the map as well.
                if(!extdUserVO.isActiveAtCurrentApplication() && !includeInactive ){
                	continue;
                }
                SubmitterVO submitterVO = new SubmitterVO(extdUserVO, System.currentTimeMillis() );
                submittersMap.put(submitterVO.getId(), submitterVO);
                collVO.add(submitterVO);
            }
        } catch ( UserSecurityException use ) {
            log.error(use.getMessage());
        } 
        return collVO;
    }

    public synchronized Long getIdByUserName(String userName) throws UserSecurityException {
        log.info("getIdByUserName(String userName)" + userName );
        // Linear scan over a copy of the cached values; the first entry whose name equals userName
        // wins.
        Vector v = new Vector(this.submittersMap.values());
        for ( int i = 0 ; i< v.size(); i++) {
            SubmitterVO vo = (SubmitterVO)v.get(i);
            if (vo.getName().equals(userName)) {
                log.debug("found in cache");
                return vo.getId();
            }
        }
        log.debug("Searching for name in Usermanagement");
        // On a cache miss the server resolves the name. A non-null id is then loaded through
        // getSubmitter, which caches it under the same lock, but only the id is returned.
        Long id = serverConnection.getUserIDFromName(userName, "tma", UsermConstants.getMYAPPLICATIONKEY());
        if (id != null)
            getSubmitter(id);
        return id;
    }

    public synchronized void removeFromCache(SubmitterVO vo) {
        // Removes by the VO's id, so any VO with the same id evicts the cached entry.
        submittersMap.remove(vo.getId());
    }
    
    
    /**
     * Any exception is caught, logged and turned into null, including one raised when a null
     * result is dereferenced on the log line. Callers test for null instead of catching.
     */
    private SubmitterVO getFetchSubmitter(Long id) {
        log.debug("fetchSubmitter " + id);
        SubmitterVO submitterVO = null;     
         try {
            ExtendedUserVO euVO = serverConnection.getUserByIDExtended(id,"tma", UsermConstants.getMYAPPLICATIONKEY());
            
             log.debug("fetched:" + euVO.getName() +  " id :" + euVO.getID() );
            submitterVO = new SubmitterVO(euVO, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
            log.error("Error fetching User:" + id + " " + e.getMessage());
        }
        return submitterVO;
    }

}
