/*
 * Caches SubmitterVO objects by user id so repeated lookups avoid the user-management connection
 * named "tma". One lazily built instance holds that connection and a map that expires on two
 * levels: the whole map is dropped once it is older than MAP_UPDATE_TIME_MS, and a single entry is
 * refetched once it is older than UPDATE_TIME_MS. getSubmitter is the central lookup, and
 * getIdByUserName and getAllSubmitters fill the same map.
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

/**HashMap verwalt user. Vermeidet übermässigen Zugriff auf TMA
 */

public class SubmitterCache {

    /**
     * 43200000 ms is 12 hours; once the map is older than that, getSubmitter empties the whole
     * map.
     */
    private static final long MAP_UPDATE_TIME_MS = 43200000;

    /**
     * 600000 ms is 10 minutes; an entry older than that is fetched again on its next getSubmitter
     * call.
     */
    private static final long UPDATE_TIME_MS = 600000;

    // Für Errorausgabe
    private Logger log;

    private static SubmitterCache instance_ = null;

    private static ServerConnection serverConnection = null;

    HashMap submittersMap;

    long submittersMapTimestamp;

    /**
     * Any failure getting the connection becomes an EJBServerException with only the message,
     * leaving instance_ null so the next getInstance tries again.
     */
    private SubmitterCache() throws EJBServerException {
        submittersMapTimestamp = System.currentTimeMillis();
        log = Logger.getLogger(this.getClass());
        submittersMap = null;
        try {
            serverConnection = ServerConnectionManager.getInstance()
                    .getConnection("tma");
            submittersMap = new HashMap();
        } catch (Exception ex) {
            throw new EJBServerException(ex.getMessage());
        }

    }

    /**Liefert alle aktiven submitter, mit includeInactive auch die inaktiven*/
    public synchronized Collection getAllSubmitters(boolean includeInactive) {
        log.info("getAllSubmitters");
        Collection collORG = null;
        Collection collVO = new Vector();

        try {
            //Map wird bei jedem Get of All neu aufgebaut 
            submittersMap.clear();
            // Resetting the stamp here restarts the 12-hour window.
            submittersMapTimestamp = System.currentTimeMillis();

            log.debug("serverConnection" + serverConnection);
            collORG = serverConnection.getExtendedUsersOfApplication(
                    "tma", UsermConstants.getMYAPPLICATIONKEY(),
                    true, false);
            Iterator it = collORG.iterator();
            while (it.hasNext()) {
                ExtendedUserVO extdUserVO = (ExtendedUserVO) it.next();
                // Without includeInactive, inactive users are neither returned nor cached.
                if (extdUserVO.isActiveAtCurrentApplication()
                        || includeInactive) {
                    SubmitterVO submitterVO = new SubmitterVO(extdUserVO,
                            System.currentTimeMillis());
                    submittersMap.put(submitterVO.getId(), submitterVO);
                    collVO.add(submitterVO);
                }
            }
        } catch (UserSecurityException use) {
            log.error(use.getMessage());
        }
        return collVO;

    }

    /**Holt Submitter vom Usermanagement, null bei Fehler*/
    private SubmitterVO getFetchSubmitter(Long id) {
        log.debug("fetchSubmitter " + id);

        SubmitterVO submitterVO = null;

        try {

            // Any exception here is logged and becomes a null result.
            ExtendedUserVO euVO = serverConnection.getUserByIDExtended(id,
                    "tma", UsermConstants.getMYAPPLICATIONKEY());

            log.debug("fetched:" + euVO.getName() + " id :" + euVO.getID());
            submitterVO = new SubmitterVO(euVO, System.currentTimeMillis());

        } catch (Exception e) {
            e.printStackTrace();
            log.error("Error fetching User:" + id + " " + e.getMessage());
        }

        return submitterVO;
    }

    public synchronized Long getIdByUserName(String userName)
            throws UserSecurityException {
        log.info("getIdByUserName(String userName)" + userName);
        // Scans a copy of the cached values with an exact, case-sensitive match; the first match
        // wins.
        Vector v = new Vector(submittersMap.values());
        for (int i = 0; i < v.size(); i++) {
            SubmitterVO vo = (SubmitterVO) v.get(i);
            if ((vo.getName()).equals(userName)) {
                log.debug("found in cache");
                return vo.getId();
            }

        }
        //Muss man Extra suchen
        log.debug("Searching for name in Usermanagement");
        Long id = serverConnection.getUserIDFromName(userName,
                "tma", UsermConstants.getMYAPPLICATIONKEY());
        if (id != null) {
            // Caches the user so the next lookup by this name hits the map; the id is returned
            // even if this fetch fails.
            getSubmitter(id);

        }
        return id;

    }

    public static SubmitterCache getInstance() throws EJBServerException {
        if (instance_ == null) {
            instance_ = new SubmitterCache();
        }

        return instance_;
    }

    /**Liefert Submitter Vorsicht nur VOs verwenden*/
    public synchronized SubmitterVO getSubmitter(Long id) {
        SubmitterVO submitterVO = null;
        // Example: with the stamp at 08:00, a call at 20:01 is more than 43200000 ms later, so all
        // entries are dropped before the lookup below.
        if ((System.currentTimeMillis() - submittersMapTimestamp) > MAP_UPDATE_TIME_MS) {
            //Mapsize bleibt verwaltbar, Throwaway Hauruck Methode :-)
            submittersMap.clear();
            submittersMapTimestamp = System.currentTimeMillis();
            log.debug("Cleared submittersMap size: " + submittersMap.size());
        }

        if (submittersMap.containsKey(id)) {
            submitterVO = (SubmitterVO) submittersMap.get(id);
            // Access time is set only when the VO is built, so this is the time since fetch, not
            // since the last read.
            if ((System.currentTimeMillis() - submitterVO.getAccessTime()) > UPDATE_TIME_MS) {
                log.debug("updating submittersMap .... " + submitterVO.getId());
                // If the refetch fails, null is returned and the stale entry stays, so the next
                // call tries again.
                submitterVO = getFetchSubmitter(id);
                if (submitterVO != null) {
                    submittersMap.put(submitterVO.getId(), submitterVO);
                }

            }
        } else {
            // A failed fetch returns null and caches nothing.
            submitterVO = getFetchSubmitter(id);
            if (submitterVO != null) {
                submittersMap.put(submitterVO.getId(), submitterVO);
            }
        }

        return submitterVO;
    }

    public synchronized void removeFromCache(SubmitterVO vo) {
        // The next getSubmitter for this id goes to the server.
        submittersMap.remove(vo.getId());

    }

}
