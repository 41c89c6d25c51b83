/*
 * Serves a Struts user editor that works in three modes, chosen from the request. A form action of
 * "samba" returns the input page preloaded with initial samba settings. A request without "create"
 * or "update" parameters fills the form and session lists for a new or existing user. A "create"
 * or "update" submit writes the user, then adjusts LDAP and login status, the samba account,
 * applications, groups, institute, password and welcome mail. The display step leaves application
 * and group lists in the session, and the submit step reads them back to work out what actually
 * changed, so the display step must run before a submit.
 */
package at.ixdavan.genome.web.actions.users;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.crypt.SecurityFactory;
import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.web.MessageBean;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.users.UsereditorForm;
import at.ixdavan.genome.web.utils.KeyVO;
import at.ixdavan.genome.web.utils.TypeWrapper;
import at.ixdavan.genome.web.utils.date.DateHandler;
import at.ixdavan.genome.web.utils.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.web.utils.serverconnection.UserManagementServerConnection;

import com.opensymphony.module.propertyset.ejb.types.VO.DataEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.DateEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.DecimalEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.NumberEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.PropertySetVO;
import com.opensymphony.module.propertyset.ejb.types.VO.StringEntityVO;
import com.opensymphony.user.DuplicateEntityException;
import com.opensymphony.user.ImmutableException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import server.Management.application.ApplicationManager;
import server.Management.group.GroupManagement;
import server.Management.institut.InstitutManager;
import server.Management.rights.RightsManagement;
import server.Management.samba.vo.SambaGroupVO;
import server.Management.samba.vo.SambaParameters;
import server.Management.user.UserManagement;
import server.Management.util.FilterDoubleEntries;
import server.Management.util.MailManager;

/**
 * Class represents Action coresponding to Usereditor Form used by Jsp Constants
 * are defined in WebConstants
 */
public class UsereditorAction extends Action {

	/**
	 * Shared by every request; the action keeps no other fields, so all per-request data lives in
	 * local variables, the form and the session.
	 */
	final static private Log logger_ = LogFactory
			.getLog(UsereditorAction.class);

	/**
	 * Shows, creates and updates users: fills the editor form and session
	 * attributes, or stores the submitted data together with the user's
	 * applications, groups, institute and samba account.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		// The per-type lists below collect the edited user's property set for display; each one is
		// stored in the session only when it ends up non-empty.
		logger_.debug("UsereditorAction");
		Vector groupsUserCanBeToAdded_ = new Vector();
		String list[] = null;
		ExtendedUserVO userVO_ = null;
		ArrayList data_String_ = new ArrayList();
		ArrayList data_Data_ = new ArrayList();
		ArrayList data_Date_ = new ArrayList();
		ArrayList data_Number_ = new ArrayList();
		ArrayList data_Decimal_ = new ArrayList();

		Vector allKeysOfUser_String_ = new Vector();
		Vector allKeysOfUser_Data_ = new Vector();
		Vector allKeysOfUser_Date_ = new Vector();
		Vector allKeysOfUser_Number_ = new Vector();
		Vector allKeysOfUser_Decimal_ = new Vector();

		Vector userList_ = new Vector();
		Vector groupsOfUser_ = new Vector();
		Vector institutList_ = new Vector();

		MessageBean username = new MessageBean();
		MessageBean fullname = new MessageBean();
		boolean isAdmin = false;
		Vector list1Names_ = new Vector();
		Vector list2Names_ = new Vector();

		UsereditorForm usereditorForm = (UsereditorForm) form;
		UserManagementServerConnection serverConnection_ = ServerConnectionManager
				.getInstance().getConnection();
		UserManagement userManagement_;
		GroupManagement groupManagement_;
		ApplicationManager applicationManager_;
		RightsManagement rightsManager_;
		InstitutManager institutManager_;
		// All managers come from one server connection; if any lookup fails, the exception text
		// goes into the request and the "failure" forward is used before any form or session data
		// is touched.
		try {
			userManagement_ = serverConnection_.getUserManagement();
			groupManagement_ = serverConnection_.getGroupManagement();
			applicationManager_ = serverConnection_.getApplicationManager();
			userList_ = userManagement_.getAllUsers();
			rightsManager_ = serverConnection_.getRightsManagement();
			institutManager_ = serverConnection_.getInstitutManager();
		} catch (Exception ex) {
			request.setAttribute("ExceptionMessage", ex.toString());
			return mapping.findForward("failure");
		}

		// The samba branch returns to the input page at once and skips all session bookkeeping
		// below, so lists stored by an earlier request stay as they were.
		if (usereditorForm.getFormAction() != null
				&& usereditorForm.getFormAction().length() > 0
				&& usereditorForm.getFormAction().equalsIgnoreCase("samba")) {
			SambaParameters sambaParams = userManagement_
					.getSambaInitialProperties();
			usereditorForm.setSambaGroupParameters(sambaParams);
			usereditorForm.setStatusLDAP("enabled"); //$NON-NLS-1$
			request.setAttribute("usereditorForm", usereditorForm);
			request.setAttribute("usereditorTab", "samba"); //$NON-NLS-1$
			return mapping.getInputForward();
		} else {

			// Dropping the cached user first means a stale edited user never survives into a
			// create or a failed lookup.
			request.getSession().removeAttribute("userVO");
			list1Names_.clear();
			list2Names_.clear();
			groupsOfUser_.clear();
			Vector groupToAdd = new Vector();
			Vector groupToDel = new Vector();
			Vector applicationToAdd = new Vector();
			Vector applicationToDel = new Vector();
			// Only the display step gets these defaults; on a submit the checkbox values posted
			// with the form are kept.
			if (request.getParameter("create") == null
					&& request.getParameter("update") == null) {
				usereditorForm.setStrong(true);
				usereditorForm.setSendemail(true);
			}
			// This encrypter is applied to the typed password before both createUser and
			// setPassword, so the server only receives the encrypted form.
			DesEncrypter cookieEncrypter = SecurityFactory.getInstance()
					.getNewestCookieEncrypter("UserManagement");
			// The session login name decides admin rights throughout: only the exact,
			// case-sensitive name "admin" counts, and the resulting "isAdmin" session flag is set
			// or cleared on every request.
			String admin = (String) request.getSession()
					.getAttribute("Username");

			if (admin != null && admin.equals("admin")) {
				request.getSession().setAttribute("isAdmin", "true");
				isAdmin = true;
			} else {
				request.getSession().removeAttribute("isAdmin");
			}
			request.getSession().removeAttribute("GroupList");
			request.getSession().removeAttribute("groupsOfUser");
			// In the group picker, "ids2" holds the groups chosen for adding and "ids1" the groups
			// chosen for removal; each submitted name is copied into its vector as it stands.
			String[] toAdd = request.getParameterValues("ids2");
			String[] toDel = request.getParameterValues("ids1");
			Vector oldAppsRemoved = (Vector) request.getSession()
					.getAttribute(WebConstants.APPLICATION_LIST);
			Vector oldAppsAdded = (Vector) request.getSession().getAttribute(
					"applicationOfUser");
			if (toAdd != null)
				for (int i = 0; i < toAdd.length; i++)
					groupToAdd.add(toAdd[i]);
			if (toDel != null)
				for (int i = 0; i < toDel.length; i++)
					groupToDel.add(toDel[i]);

			// The application to-delete array ends up as the form's apps1 value, which replaces
			// the "apps1" parameter read just above.
			toAdd = request.getParameterValues("apps2");
			toDel = request.getParameterValues("apps1");
			toDel = usereditorForm.getApps1();

			// A chosen application is only added if it is not already in "applicationOfUser",
			// which the display step filled with the user's current applications. The names are
			// compared ignoring case, so a session entry "Wiki" suppresses a submitted "wiki".
			// When that session list is missing or empty, every chosen name is added.
			if (toAdd != null) {
				for (int i = 0; i < toAdd.length; i++) {
					if (oldAppsAdded != null && oldAppsAdded.size() > 0) {
						boolean addIt = true;
						for (int j = 0; j < oldAppsAdded.size(); j++) {
							if (((ApplicationVO) oldAppsAdded.get(j))
									.getApplicationname().equalsIgnoreCase(
											toAdd[i])) {
								addIt = false;
							}
						}
						if (addIt) {
							applicationToAdd.add(toAdd[i]);
							logger_.debug("AppsToAdd: " + toAdd[i]);
						}
					} else
						applicationToAdd.add(toAdd[i]);
					// This debug line logs every submitted name, including those skipped above.
					logger_.debug("AppsToAdd: " + toAdd[i]);
				}
			}

			// A removal is kept only if the name is absent from APPLICATION_LIST, the applications
			// the display step showed as not yet assigned. So only applications the user actually
			// had are disabled, and with no such list every name is disabled.
			if (toDel != null) {
				for (int i = 0; i < toDel.length; i++) {
					boolean disableIt = true;
					if (oldAppsRemoved != null && oldAppsRemoved.size() > 0) {
						for (int j = 0; j < oldAppsRemoved.size(); j++) {
							if (((ApplicationVO) oldAppsRemoved.get(j))
									.getApplicationname().equalsIgnoreCase(
											toDel[i])) {
								disableIt = false;
							}
						}
						if (disableIt)
							applicationToDel.add(toDel[i]);
					} else {
						applicationToDel.add(toDel[i]);
						logger_.debug("AppsToDel: " + toDel[i]);

					}
				}
			}

			String action = request.getParameter("action");
			if (action == null)
				action = "";

			// The session "submitName" drives the page: it defaults to "update", becomes "show"
			// with a non-empty show parameter, and becomes "create" whenever no username is given,
			// which overrides "show".
			String userToEdit = request.getParameter("username");
			request.getSession().setAttribute("submitName", "update");
			String show = request.getParameter("show");
			if (show != null && show.length() > 0)
				request.getSession().setAttribute("submitName", "show");
			if (userToEdit == null) {
				userToEdit = "";
				request.getSession().setAttribute("submitName", "create");

			}
			// Viewers other than "admin" get a user list without any entry named "admin"
			// (case-insensitive); the filtered list is written back into the same vector.
			boolean exeptAdmin = false;
			if (!((String) request.getSession().getAttribute("Username"))
					.equals("admin"))
				exeptAdmin = true;
			if (exeptAdmin) {
				Vector tempList = new Vector();
				for (Iterator iter = userList_.iterator(); iter.hasNext();) {
					UserVO vo = (UserVO) iter.next();
					if (!vo.getName().equalsIgnoreCase("admin"))
						tempList.add(vo);
				}
				userList_.clear();
				userList_.addAll(tempList);
			}
			// Only admins load samba groups; others get an empty collection. The submit step
			// resolves the chosen samba group from this collection, so for non-admins the group id
			// stays null.
			Collection sambaGroups = new Vector<SambaGroupVO>();
			if (isAdmin) {
				request.getSession().setAttribute("withSamba", "true");
				sambaGroups = userManagement_.getSambaGroups();
				request.getSession().setAttribute("sambaList", sambaGroups);
			} else {
				request.getSession().setAttribute("sambaList", sambaGroups);
				request.getSession().removeAttribute("withSamba");
			}

			// Display step: with no submit button pressed, the form and session are prepared
			// either empty for a new user or filled from the named user.
			if (request.getParameter("update") == null
					&& request.getParameter("create") == null) {

				// this is the first step
				// when no button update or create is pressed
				// button create shows the empty fields
				// button update changes to jsp showing when editing
				// fields already filled accordingly to the current user
				Iterator iter = null;
				Iterator iter2 = null;

				String username_ = (String) request.getSession().getAttribute(
						"Username");
				usereditorForm.setCreateForm();
				if (username_ == null)
					username_ = "";

				// The login name "admin" may assign every application; anyone else only those
				// where isAdminOfRealm holds, minus an ApplicationVO built with the name
				// "UserManagement".
				Vector appsOfAdmin = new Vector();
				Vector appList = applicationManager_.getAllApplications();
				iter = appList.iterator();
				if (username_.equals("admin"))
					while (iter.hasNext()) {
						ApplicationVO vo = (ApplicationVO) iter.next();
						appsOfAdmin.add(vo);
					}
				else
					while (iter.hasNext()) {
						ApplicationVO vo = (ApplicationVO) iter.next();
						if (applicationManager_.isAdminOfRealm(vo
								.getApplicationname(), username_))
							appsOfAdmin.add(vo);
					}

				if (!username_.equals("admin"))
					appsOfAdmin
							.remove(new ApplicationVO("UserManagement"));
				// These two session lists are the baseline the submit step compares against:
				// APPLICATION_LIST holds the unassigned applications and "applicationOfUser" the
				// assigned ones, empty for a new user.
				request.getSession().setAttribute(WebConstants.APPLICATION_LIST,
						appsOfAdmin);
				request.getSession().setAttribute("applicationOfUser",
						new Vector());

				// Admins see all institutes, others only those they administer; a null result
				// becomes an empty list so the index-based inserts below cannot fail.
				institutList_ = new Vector();
				if (admin.equals("admin"))
					institutList_ = institutManager_.getAll();
				else
					institutList_ = institutManager_
							.getAllInstitutesWhereUserIsAdmin(admin);

				if (institutList_ == null)
					institutList_ = new Vector();

				if (groupsUserCanBeToAdded_ == null)
					groupsUserCanBeToAdded_ = new Vector();
				// Candidate groups are the union of the groups enabled in each application the
				// viewer may assign, passed through filterGroups before being stored as
				// "GroupList".
				iter =appsOfAdmin.iterator();
				
				while(iter.hasNext()){
					ApplicationVO vo = (ApplicationVO) iter.next();
					groupsUserCanBeToAdded_.addAll(applicationManager_.getAllGroupsEnabledInApplication(vo.getApplicationname()));
				}
				groupsUserCanBeToAdded_ = FilterDoubleEntries
						.filterGroups(groupsUserCanBeToAdded_);
				request.getSession().setAttribute("GroupList",
						groupsUserCanBeToAdded_);
				request.getSession().setAttribute("groupsOfUser", groupsOfUser_);

				// get all the data when user needs to be edited.
				if (userToEdit.length() != 0) {

					// the set of groups the edited user is part of
					groupsOfUser_ = groupManagement_
							.getAllGroupsOfUser(userToEdit);
					Vector appsOfUser_ = userManagement_
							.getApplicationsForUser(userToEdit);
					if (appsOfUser_ == null)
						appsOfUser_ = new Vector();
					for (iter = appsOfUser_.iterator(); iter.hasNext();) {
						ApplicationVO usersAppVO = (ApplicationVO) iter.next();
						appsOfAdmin.remove(usersAppVO);
					}
					request.getSession().setAttribute(
							WebConstants.APPLICATION_LIST, appsOfAdmin);
					request.getSession().setAttribute("applicationOfUser",
							appsOfUser_);

					if (groupsOfUser_ == null)
						groupsOfUser_ = new Vector();

					// when current user that is logged in is not admin
					// then only those Groups the user is the administrator
					// will be displayed.
					if (!username_.equals("admin")) {
						for (iter = groupsOfUser_.iterator(); iter.hasNext();) {
							SmallGroupVO group = (SmallGroupVO) iter.next();
							if (!groupManagement_.isGroupAdmin(group.getName(),
									username_)) {
								groupsUserCanBeToAdded_.remove(group);
								logger_.debug("removed " + group.getName());
							}
						}
					} else {
						// if username is admin - then all groups can be added
						groupsUserCanBeToAdded_.addAll(groupManagement_
								.getAllGroups());
					}
					request.getSession().setAttribute("groupsOfUser",
							groupsOfUser_);
					// if user is edited - then the groups the user is already
					// part of
					// cannot be added again - but only deleted
					for (iter = groupsOfUser_.iterator(); iter.hasNext();) {
						SmallGroupVO delGroup = (SmallGroupVO) iter.next();
						groupsUserCanBeToAdded_.remove(delGroup);
						logger_.info("delete from left grouplist : "
								+ delGroup.getName());
					}
					groupsUserCanBeToAdded_ = FilterDoubleEntries
							.filterGroups(groupsUserCanBeToAdded_);

					request.getSession().setAttribute("GroupList",
							groupsUserCanBeToAdded_);

					request.setAttribute(WebConstants.EDIT_USER, userToEdit);

					// The user's main institute is compared by id with the visible institutes. If
					// none matches, it is put first so the form can still show it even when the
					// viewer has no rights on it; the blank entry inserted later shifts it to
					// position one.
					userVO_ = userManagement_
							.getUserVOExtended(userToEdit, true);
					InstitutVO mainInstVO = userVO_.getMainInstitute();
					boolean hasRightsForInstitute = false;
					for (int i = 0; i != institutList_.size(); i++) {
						if (mainInstVO.getId().longValue() == ((InstitutVO) institutList_
								.get(i)).getId().longValue())
							hasRightsForInstitute = true;
					}
					if (!hasRightsForInstitute)
						institutList_.add(0, mainInstVO);

					logger_.debug("Name: " + userVO_.getName());
					logger_.debug("UID: " + userVO_.getUid());
					logger_.debug("ProfilePath: " + userVO_.getProfilePath());
					logger_.debug("WindowsHomeDir: "
							+ userVO_.getWindowsHomeDir());
					usereditorForm.setForm(userVO_);
					request.getSession().setAttribute("userVO", userVO_);

					data_String_.clear();
					data_Data_.clear();
					data_Date_.clear();
					data_Number_.clear();
					data_Decimal_.clear();

					allKeysOfUser_String_.clear();

					username.setMessage(userVO_.getName());
					fullname.setMessage(userVO_.getFullname());

					// "globalStatus" is set only when application authentication is disabled for
					// this user.
					if (!userVO_.isApplicationAuthenticationEnabled())
						request.setAttribute("globalStatus", "true");

					// String properties are shown with "not available" in place of a null key, a
					// null value or a blank value. A "picture_url" key also fills the form's
					// picture field, and the "fullName" entry is left out of the list.
					Iterator entitys = userVO_.getProperties()
							.getStringEntityVO().keySet().iterator();

					while (entitys.hasNext()) {
						String key = (String) entitys.next();
						StringEntityVO vo = (StringEntityVO) userVO_
								.getProperties().getStringEntityVO().get(key);
						if (vo.getKey() == null)
							vo.setKey("not available");

						if (vo.getValue() == null)
							vo.setValue("not available");
						if (vo.getValue().trim().length() == 0)
							vo.setValue("not available");

						if (vo.getKey() != null) {
							logger_.debug(vo.getKey());
							logger_.debug(vo.getValue());
							if (vo.getKey().equalsIgnoreCase("picture_url"))
								usereditorForm.setPictureURL(vo.getValue());
						}

						if (!vo.getKey().equals("fullName"))
							data_String_
									.add(new KeyVO(TypeWrapper.getInstance()
											.getIntTypeToString(vo.getType()),
											vo.getKey().toString(), vo
													.getValue().toString()));
					}

					// Each property is turned into a KeyVO holding its type name from TypeWrapper,
					// its key and its value as text; the number, data, date and decimal maps below
					// follow the same pattern.
					entitys = userVO_.getProperties().getNumberEntityVO()
							.keySet().iterator();
					while (entitys.hasNext()) {
						String key = (String) entitys.next();
						NumberEntityVO vo = (NumberEntityVO) userVO_
								.getProperties().getNumberEntityVO().get(key);

						data_Number_.add(new KeyVO(TypeWrapper.getInstance()
								.getIntTypeToString(vo.getType()), vo.getKey()
								.toString(), vo.getNumber().toString()));
						allKeysOfUser_Number_.add(vo.getKey().toString());
					}

					entitys = userVO_.getProperties().getDataEntityVO().keySet()
							.iterator();
					while (entitys.hasNext()) {
						String key = (String) entitys.next();
						DataEntityVO vo = (DataEntityVO) userVO_
								.getProperties().getDataEntityVO().get(key);
						data_Data_.add(new KeyVO(TypeWrapper.getInstance()
								.getIntTypeToString(vo.getType()), vo.getKey()
								.toString(), vo.getBytes().toString()));
						allKeysOfUser_Data_.add(vo.getKey().toString());
					}

					// Only the "startdate" and "expiredate" date properties (trimmed, any case)
					// reach the form; every other date key is just logged.
					entitys = userVO_.getProperties().getDateEntityVO()
							.keySet().iterator();
					while (entitys.hasNext()) {
						String key = (String) entitys.next();
						DateEntityVO vo = (DateEntityVO) userVO_
								.getProperties().getDateEntityVO().get(key);
						if (vo.getKey().toString().trim().equalsIgnoreCase(
								"startdate")
								|| vo.getKey().toString().trim()
										.equalsIgnoreCase("expiredate")) {
							data_Date_
									.add(new KeyVO(TypeWrapper.getInstance()
											.getIntTypeToString(vo.getType()),
											vo.getKey().toString(), vo
													.getValue().toString()));
							allKeysOfUser_Date_.add(vo.getKey().toString());
						} else {
							logger_
									.info("ACCOUNT_START_DATE or ACCOUNT_EXPIRE_DATE not added to form");
						}
					}

					entitys = userVO_.getProperties().getDecimalEntityVO()
							.keySet().iterator();
					while (entitys.hasNext()) {
						String key = (String) entitys.next();
						DecimalEntityVO vo = (DecimalEntityVO) userVO_
								.getProperties().getDecimalEntityVO().get(key);

						data_Decimal_.add(new KeyVO(TypeWrapper.getInstance()
								.getIntTypeToString(vo.getType()), vo.getKey()
								.toString(), vo.getValue().toString()));

						// Two entries go into the decimal key list for each property, first the
						// type name and then the key, so one decimal property gives a list of size
						// two.
						allKeysOfUser_Decimal_.add(TypeWrapper.getInstance()
								.getIntTypeToString(vo.getType()))	;
						allKeysOfUser_Decimal_.add(vo.getKey().toString());
					}

					usereditorForm.setChangePassword(userVO_
							.isHasToChangePassword());
					usereditorForm.setInstitutToAdd(userVO_.getMainInstitute()
							.getName());

					request.getSession().setAttribute(WebConstants.EDIT_USER,
							userToEdit);

					// Each list is stored only if non-empty, so an empty one leaves any value from
					// an earlier request in the session. "key_string" goes into the request rather
					// than the session.
					if (data_Date_.size() > 0)
						request.getSession().setAttribute("data_date",
								data_Date_);
					if (allKeysOfUser_Date_.size() > 0)
						request.getSession().setAttribute("key_date",
								allKeysOfUser_Date_);

					if (data_Data_.size() > 0)
						request.getSession().setAttribute("data_data",
								data_Data_);
					if (allKeysOfUser_Data_.size() > 0)
						request.getSession().setAttribute("key_data",
								allKeysOfUser_Data_);

					if (data_Decimal_.size() > 0)
						request.getSession().setAttribute("data_decimal",
								data_Decimal_);
					if (allKeysOfUser_Decimal_.size() > 0)
						request.getSession().setAttribute("key_decimal",
								allKeysOfUser_Decimal_);

					if (data_String_.size() > 0)
						request.getSession().setAttribute("data_string",
								data_String_);
					if (allKeysOfUser_String_.size() > 0)
						request.setAttribute("key_string",
								allKeysOfUser_String_);

					if (data_Number_.size() > 0)
						request.getSession().setAttribute("data_number",
								data_Number_);
					if (allKeysOfUser_Number_.size() > 0)
						request.getSession().setAttribute("key_number",
								allKeysOfUser_Number_);

					// If a "type" parameter is present, the posted key and value are added
					// straight to the user as a property of that type. The name fields are then
					// cleared, the "user.editor.error.type" message is saved, and the page
					// forwards to "success" without the institute and user lists below.
					String type = request.getParameter("type");
					String key = request.getParameter("key");
					String value = request.getParameter("value");

					if (type != null) {
						int addtype = TypeWrapper.getInstance()
								.getStringTypeToInt(type);

						userManagement_.addPropertyToUser(userToEdit, addtype,
								key, value);

						usereditorForm.setFirstname("");
						usereditorForm.setLastname("");
						usereditorForm.setName("");

						ActionErrors errors = new ActionErrors();
						errors.add("UserEditoraction", new ActionError(
								"user.editor.error.type"));
						saveErrors(request, errors);
						request.setAttribute(mapping.getAttribute(),
								usereditorForm);
						return mapping.findForward("success");
					}
				} else {
					// New-user path: an admin on a create page gets the form action set to
					// "samba", the value that selects the samba branch at the top of execute.
					usereditorForm.setFirstname("");
					usereditorForm.setLastname("");
					if (isAdmin
							&& ((String) request.getSession().getAttribute(
									"submitName")).equalsIgnoreCase("create"))
						usereditorForm.setFormAction("samba");
					request.removeAttribute(WebConstants.EDIT_USER);
				}

				// The empty InstitutVO in front acts as the "no institute" choice in the list.
				institutList_.add(0, new InstitutVO());
				request.getSession().setAttribute("institutList",
						institutList_);
				request.getSession().setAttribute("UserList", userList_);
				request.getSession().setAttribute("username", username);
				return mapping.findForward("success");
			} else
			{
				boolean isError = false;
				
				// An unset change period falls back to the monthly constant; this value is used
				// for createUser and setPassword.
				String periode=WebConstants.CHANGE_MONTHLY;
				if(usereditorForm.getChangePeriod()==null)
					periode= WebConstants.CHANGE_MONTHLY;
				else
					periode= usereditorForm.getChangePeriod();

				at.ixdavan.genome.usermanagement.server.MessageBean msg = null;

				// Create path: the name is lower-cased before the existence check, so "Alice" and
				// "alice" count as the same user.
				if (request.getParameter("create") != null) {
					// user names are stored in lower case
					usereditorForm.setName(usereditorForm.getName()
							.toLowerCase());
					new MessageBean();
					// existsUser checks name, full name and e-mail together, and its error message
					// is passed into the duplicate error shown on the form.
					at.ixdavan.genome.usermanagement.server.MessageBean message = userManagement_.existsUser(usereditorForm
							.getName(), usereditorForm.getFullName(),
							usereditorForm.getEmail());
					if (message.isError()) {
						logger_.error("user already exists "+message.getMessage());
						ActionErrors errors = new ActionErrors();
						errors.add("CreateUser", new ActionError(
								"user.error.create.duplicate", message
										.getMessage()));
						saveErrors(request, errors);
						request.setAttribute(mapping.getAttribute(),
								usereditorForm);
						return mapping.findForward("success");
					}

					logger_.debug("Name: " + usereditorForm.getName());
					logger_.debug("FullName: " + usereditorForm.getFullName());
					logger_.debug("changePassword: "
							+ usereditorForm.getChangePassword());
					logger_.debug("changePeriode: "
							+ periode);
					logger_.debug("isStrong"+usereditorForm.isStrong());

					
					// createUser gets the encrypted password, the strong flag and the change
					// period. Immutable and duplicate-entity exceptions each become a form error
					// and a return to the "success" page.
					try {

					msg = userManagement_.createUser(
							usereditorForm.getName(), usereditorForm
									.getFullName(), cookieEncrypter
									.encrypt(usereditorForm
											.getChangePassword1()),
							usereditorForm.isStrong(),
							periode);
					logger_.debug("createUser... done");
					} catch (ImmutableException ex) {
						ActionErrors errors = new ActionErrors();
					    errors.add("CreateUser", new ActionError(
									"user.error.create.immutable", ex
											.getMessage()));
					    saveErrors(request, errors);
						request.setAttribute(mapping.getAttribute(),
								usereditorForm);
						return mapping.findForward("success");
					}
					 catch (DuplicateEntityException ex) {
							logger_.error("user already exists");
							ActionErrors errors = new ActionErrors();
						    errors.add("CreateUser", new ActionError(
										"user.error.create.duplicate", ex
												.getMessage()));
						    saveErrors(request, errors);
							request.setAttribute(mapping.getAttribute(),
									usereditorForm);
							return mapping.findForward("success");
						}
					
					// A MessageBean error here is reported as a password format error and clears
					// the name; otherwise the new user is loaded back so the shared code below can
					// update its details.
					isError = msg.isError();
					logger_.info("Message: " + msg.getMessage());
					if (!isError) {
						if (!isError) {
							logger_.debug("getUserVOExtended");
							userVO_ =  userManagement_.getUserVOExtended(usereditorForm.getName(),
									true);
							logger_.debug("getUserVOExtended...done");
						}
					} else {
						usereditorForm.setName("");

						request.setAttribute(mapping.getAttribute(),
								usereditorForm);

						ActionErrors errors = new ActionErrors();
						errors.add("CreateUser", new ActionError(
								"user.error.passwordFormat", msg.getMessage()));
						saveErrors(request, errors);
						return mapping.findForward("success");
					}
				}

				// Update path: the user is loaded by the name posted in the form.
				if (request.getParameter("update") != null) {
					userVO_ = userManagement_
							.getUserVOExtended(usereditorForm.getName(), true);
					request.getSession().setAttribute("submitName", "update");
				}

				userVO_.setEmail(usereditorForm.getEmail());
				 // The change period is copied from the form unchanged, so a null period reaches
				 // the user object here, unlike the monthly fallback used for the server calls.
				 userVO_.setChangePeriode(usereditorForm.getChangePeriod());
				 
				PropertySetVO properties = userVO_.getProperties();

				properties.setFullname(usereditorForm.getFullName());
				// Email, start date, expiry date and picture URL are removed first and then set
				// again only when the form has values. Leaving a field blank therefore clears the
				// stored value, and a begin, end or picture value of one character counts as
				// blank.
				if (!isError && userVO_ != null) {
					properties.remove("email");
					properties.remove("startdate");
					properties.remove("expiredate");
					properties.remove("picture_url");

					properties.setString("email", usereditorForm.getEmail());

					if (usereditorForm.getBegin() != null
							&& usereditorForm.getBegin().length() > 1)
						properties.setDate("startdate", DateHandler
								.parseDate(usereditorForm.getBegin()));

					if (usereditorForm.getEnd() != null
							&& usereditorForm.getEnd().length() > 1)
						properties.setDate("expiredate", DateHandler
								.parseDate(usereditorForm.getEnd()));

					if (usereditorForm.getPictureURL() != null
							&& usereditorForm.getPictureURL().length() > 1)
						properties.setString("picture_url", usereditorForm
								.getPictureURL());

					// A non-empty institute name adds the user to that institute on both create
					// and update; on update an empty name instead removes the user from the main
					// institute.
					if (usereditorForm.getInstitutToAdd() != null
							&& usereditorForm.getInstitutToAdd().length() > 0) {
						logger_.debug("addUserToInstitut");
						institutManager_.addUserToInstitut(userVO_.getName(),usereditorForm
								.getInstitutToAdd());
						logger_.debug("addUserToInstitut...done");
					}

					if (request.getParameter("update") != null) {

						// update properties
						if (properties == null) {
							request.setAttribute("ExceptionMessage",
									"user has no properties");
							return mapping.findForward("failure");
						}

						// A key with no value asks the server to delete that property, and on
						// success the local copy drops it too, so the setUserVO call below does
						// not write it back.
						if (usereditorForm.getKey() != null
								&& usereditorForm.getKey().trim().length() != 0
								&& usereditorForm.getValue() == null) {

							if (userManagement_.deleteProperty(usereditorForm
									.getName(), usereditorForm.getKey(), 0)) {
								logger_.info("delete propety : "
										+ usereditorForm.getKey());
								try {
									userVO_.getProperties().remove(
											usereditorForm.getKey());
								} catch (Exception ex) {
									logger_.info("delete propety : " + ex);
								}
							}
						}

						// A key with a value is stored under the posted type. "Int" and "Long"
						// both become long values, and "Boolean" is true for "1" or "true" in any
						// case. A non-numeric value for a numeric type throws
						// NumberFormatException out of execute.
						if (usereditorForm.getKey() != null
								&& usereditorForm.getValue() != null
								&& usereditorForm.getKey().trim().length() != 0
								&& usereditorForm.getValue().trim().length() != 0) {
							if (usereditorForm.getType().equals("String"))
								userVO_.getProperties().setString(
										usereditorForm.getKey(),
										usereditorForm.getValue());
							if (usereditorForm.getType().equals("Int")) {

								userVO_.getProperties().setLong(
										usereditorForm.getKey(),
										new Long(usereditorForm.getValue()));
							}
							if (usereditorForm.getType().equals("Boolean")) {
								boolean set = false;
								if (usereditorForm.getValue().equals("1"))
									set = true;
								else if (usereditorForm.getValue()
										.equalsIgnoreCase("true"))
									set = true;
								else
									set = false;
								userVO_.getProperties().setBoolean(
										usereditorForm.getKey(), set);
							}
							if (usereditorForm.getType().equals("Long")) {

								userVO_.getProperties().setLong(
										usereditorForm.getKey(),
										new Long(usereditorForm.getValue()));
							}
							if (usereditorForm.getType().equals("Double")) {

								userVO_.getProperties().setDouble(
										usereditorForm.getKey(),
										new Double(usereditorForm.getValue()));
							}
							if (usereditorForm.getType().equals("Date")) {

								userVO_.getProperties().setDate(
										usereditorForm.getKey(),
										DateHandler.parseDate(usereditorForm
												.getValue()));
							}

						}

						userVO_.setHasToChangePassword(usereditorForm.getChangePassword()
								);

						if (usereditorForm.getInstitutToAdd() == null
								|| usereditorForm.getInstitutToAdd().length() == 0) {
							logger_.debug("deleteUserFromInstitut");
							institutManager_.deleteUserFromInstitut(userVO_.getName(),userVO_.getMainInstitute().getId());
							logger_.debug("deleteUserFromInstitut..done");
						}

						// A new password is set only when one was typed, and only the admin may
						// change the password of the user named "admin".
						if (usereditorForm.getChangePassword1() != null
								&& usereditorForm.getChangePassword1().length() > 0
								&& (isAdmin || !usereditorForm.getName()
										.equalsIgnoreCase("admin"))) {
							msg = userManagement_.setPassword(usereditorForm
									.getName(), cookieEncrypter
									.encrypt(usereditorForm
											.getChangePassword1()),
							periode,usereditorForm.isStrong(),usereditorForm.isSendemail());
							if (msg.isError()) {
								ActionErrors errors = new ActionErrors();
								errors.add("UserEditoraction", new ActionError(
										"user.setpassword.error.password.exists",
										msg.getMessage()));
								saveErrors(request, errors);
								request.setAttribute(mapping.getAttribute(),
										usereditorForm);
								return mapping.findForward("success");
							}
							logger_.debug("set new password");
						}
					}

					// setUserVO writes all collected changes; the LDAP, samba, application, group,
					// mail and password steps after it run only when it returns true.
					if (userManagement_.setUserVO(userVO_, true)) {
						request.removeAttribute(WebConstants.EDIT_USER);

						// A uid that does not parse as a number becomes -1 before it is passed to
						// samba account creation.
						Long uid = null;
						Long sambaGroupId = null;
						try {
							uid = new Long(usereditorForm.getUid());
							logger_.debug("uid " + uid);
						} catch (Exception ex) {
							uid = new Long(-1);
						}

						// Samba work is skipped only on create with the create-samba-user box
						// unchecked; on update it always runs.
						boolean editLinuxSambaUser = true;
						if (request.getParameter("create") != null
								&& !usereditorForm.isCreateLinuxSambaUser())
							editLinuxSambaUser = false;

						// Only admins can set the LDAP and application-login status from the form;
						// a non-admin save always enables application login.
						if (isAdmin) {
							if (usereditorForm.getStatusLDAP().equals(
									"enabled")) {
								rightsManager_.setStatusLDAPAccount(
										usereditorForm.getName(), true);
							} else {
								rightsManager_.setStatusLDAPAccount(
										usereditorForm.getName(), false);
								logger_.debug("====> disable LDAP account"); //$NON-NLS-1$
							}

							if (usereditorForm.getGeneralEnabled().equals(
									"enabled")) {
								userManagement_.setStatusOfUserForApplicationLogin(
										usereditorForm.getName(), true);
							} else {
								userManagement_.setStatusOfUserForApplicationLogin(
										usereditorForm.getName(), false);
							}
						} else
							userManagement_.setStatusOfUserForApplicationLogin(
									usereditorForm.getName(), true);

						// The samba group id comes from matching display names ignoring case; the
						// last match wins, and with no match the id stays null.
						if (editLinuxSambaUser) {
							if (sambaGroups != null) {
								logger_.debug("Samba Groups sind da");
								for (Iterator smbGrp = sambaGroups.iterator(); smbGrp
										.hasNext();) {
									SambaGroupVO vo = (SambaGroupVO) smbGrp
											.next();
									if (vo.getDisplayName()
											.equalsIgnoreCase(
													usereditorForm
															.getSambagroupname()))
										sambaGroupId = vo.getId();
								}
							}

							// On update, a form action of "createSamba" with the box checked
							// creates a new samba account. Any other form action updates the
							// existing samba data instead.
							if (request.getParameter("update") != null) {
								if (usereditorForm.getFormAction() != null
										&& usereditorForm.getFormAction()
												.length() > 0
										&& usereditorForm.getFormAction()
												.equalsIgnoreCase("createSamba")) {
									// create Samba user

									if (usereditorForm
											.isCreateLinuxSambaUser())
										try {
											logger_.debug("gid " + uid);
											logger_.debug("sambaGroupId "
													+ sambaGroupId);
											userManagement_
													.createSambaAccount4User(
															usereditorForm
																	.getName(),
															usereditorForm
																	.getFullName(),
															usereditorForm
																	.getDomain(),
															usereditorForm
																	.getEmail(),
															usereditorForm
																	.getLogonScript(),
															usereditorForm
																	.getLoginShell(),
															usereditorForm
																	.getProfilePath(),
															usereditorForm
																	.getWindowsHomeDir(),
															usereditorForm
																	.getHomeDirectory(),
															usereditorForm
																	.getDirDrive(),
															usereditorForm
																	.getUserSID(),
															uid, sambaGroupId);
											logger_
													.info("createSambaAccount4User ...done");
										} catch (Exception e) {
											e.printStackTrace();
										}
								} else
									// update Samba user
									userManagement_.updateSambaData(
											usereditorForm.getName(),
											usereditorForm.getLogonScript(),
											usereditorForm.getLoginShell(),
											usereditorForm.getDirDrive(),
											sambaGroupId);
							}

							// On create, the samba account is made with the same field list, and
							// its exceptions are only printed, so the user stays created even if
							// this step fails.
							if (request.getParameter("create") != null) {

								try {
									logger_.debug("gid " + uid);
									logger_.debug("sambaGroupId "
											+ sambaGroupId);
									userManagement_.createSambaAccount4User(
											usereditorForm.getName(),
											usereditorForm.getFullName(),
											usereditorForm.getDomain(),
											usereditorForm.getEmail(),
											usereditorForm.getLogonScript(),
											usereditorForm.getLoginShell(),
											usereditorForm.getProfilePath(),
											usereditorForm
													.getWindowsHomeDir(),
											usereditorForm.getHomeDirectory(),
											usereditorForm.getDirDrive(),
											usereditorForm.getUserSID(), uid,
											sambaGroupId);
									logger_
											.info("createSambaAccount4User ...done");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						// Each application is handled in its own try block, so one failing add or
						// disable does not stop the rest.
						if (applicationToAdd.size() != 0) {

							for (Iterator add = applicationToAdd.iterator(); add
									.hasNext();) {
								String app = (String) add.next();
								try {
									logger_.debug("will add user "
											+ usereditorForm.getName() + " to "
											+ app);
									applicationManager_
											.addUserToApplication(
													app,
													usereditorForm.getName());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						if (applicationToDel.size() != 0) {
							for (Iterator del = applicationToDel.iterator(); del
									.hasNext();) {
								String app = (String) del.next();
								try {
									applicationManager_
											.disableUserInApplication(
													usereditorForm.getName(),
													app);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

						// A group is only added when the logged-in viewer administers it; removals
						// have no such check.
						if (groupToAdd.size() != 0) {
							for (Iterator add = groupToAdd.iterator(); add
									.hasNext();) {
								String group = (String) add.next();
								try {
									if (groupManagement_.isGroupAdmin(group, admin))
										groupManagement_.addUserToGroup(
												usereditorForm.getName(), group);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

						if (groupToDel.size() != 0) {
							for (Iterator del = groupToDel.iterator(); del
									.hasNext();) {
								String group = (String) del.next();
								try {
									groupManagement_.deleteUserFromGroup(
											usereditorForm.getName(), group);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

						// The welcome mail is sent only on create with the send-email box checked,
						// and its text contains the password as typed in the form.
						if (request.getParameter("create") != null
								&& usereditorForm.isSendemail()) {
							logger_.info("will send now a mail to "
									+ usereditorForm.getEmail());
							logger_.debug("sending mail");
							String messageToUser = "Hello!\n";
							messageToUser = messageToUser + " "
									+ usereditorForm.getFullName() + "\n";
							messageToUser = messageToUser
									+ "An account in the genome usermangement has been created for you!\n";
							messageToUser = messageToUser + "Username: "
									+ usereditorForm.getName() + "\n";
							messageToUser = messageToUser + "Password: "
									+ usereditorForm.getChangePassword1() + "\n";

							MailManager.send(usereditorForm.getEmail(),
									messageToUser);
							logger_.info("send user : "+ usereditorForm.getFullName()+ " a email with a new account to address: "
									+usereditorForm.getEmail());
						}
						// When the change-password box is set, the server is asked to make the
						// user change the password, and a failure is only printed.
						boolean changePw=usereditorForm.getChangePassword();
						if(changePw)
						{
							try{
								userManagement_.setUserChangePassword(usereditorForm.getName());
							}catch (Exception ex) {
								ex.printStackTrace();
							}
						}
						// "updated" is returned only after a successful setUserVO; every error
						// path goes back to "success" with saved errors.
						return mapping.findForward("updated");
					}
					else {
						ActionErrors errors = new ActionErrors();
						errors.add("UserEditoraction", new ActionError(
								"user.editor.error.edit"));
						saveErrors(request, errors);
						request
								.setAttribute(mapping.getAttribute(),
										usereditorForm);
						return mapping.findForward("success");
					}

				} else {
					// This branch is reached when isError is set or no user object was loaded, and
					// it shows the same edit error.
					ActionErrors errors = new ActionErrors();
					errors.add("UserEditoraction", new ActionError(
							"user.editor.error.edit"));
					saveErrors(request, errors);
					request.setAttribute(mapping.getAttribute(), usereditorForm);
					return mapping.findForward("success");
				}
			}

		}
	}

}
