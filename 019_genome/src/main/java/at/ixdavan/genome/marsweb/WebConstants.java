/*
 * Defines the string names and integer limits the web layer shares: key names such as "Plate" or
 * "PlateID", action values such as "edit" or "sort_by_name", and the maximum description lengths.
 * Every member is static, so the class is used through its name and holds no per-instance state.
 * The only work done at run time is static initialisation, where ENUM_FILETYPES is built from the
 * four E_ fields declared just before it. Only three fields are final; all the others are mutable
 * static fields that are read when used, so an assignment anywhere changes the value for every
 * later reader. Many groups reuse the same literal under different field names, and such fields
 * compare equal under String.equals.
 */
package at.ixdavan.genome.marsweb;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but an instance would
 * carry nothing because all members are static.
 */
public class WebConstants {
	/**
	 * Struts' HTML tag library uses this exact name for the parameter its cancel button submits,
	 * so the full literal must match the library's own string. Being static final and set from a
	 * literal, it is a compile-time constant: javac copies the value into every class that uses
	 * it, so those classes must be recompiled if it changes.
	 */
	public static final String HTML_CANCEL = "org.apache.struts.taglib.html.CANCEL";
	
	/**
	 * TRUE and FALSE are upper-case text flags and compile-time constants like HTML_CANCEL.
	 * String.equals is case-sensitive, so "true" or "True" matches neither of them, while
	 * equalsIgnoreCase would match.
	 */
	public final static String TRUE="TRUE";
	/**
	 * FALSE is a separate literal, not derived from TRUE. TRUE.equals(x) is false for null and for
	 * any other text, so a check against TRUE alone treats every non-matching value the same way
	 * as FALSE.
	 */
	public final static String FALSE="FALSE"; 
	
	//Constants for actions
	//Login
	static public String USER="UserVO";
	
	//General stuff
	static public String TAB="Tab";
	/**
	 * USER and TAB above hold "UserVO" and "Tab", which differ from their field names; a literal
	 * used in place of a field must be the value, not the name. Because these fields are not final
	 * they are not compile-time constants, so none of them can serve as a case label in a switch
	 * on strings.
	 */
	static public String TAB_ACTION_CHANGE="ChangeTab";
	/**
	 * RETURN_PAGE_NONE begins with the text of RETURN_PAGE, so a startsWith or contains test on
	 * "ReturnPage" matches both; only an exact comparison tells them apart.
	 */
	static public String RETURN_PAGE="ReturnPage";
	static public String RETURN_PAGE_NONE="ReturnPageNone";
	/**
	 * The same pattern holds here: "returning" starts with "return", so only equals separates
	 * ACTION_RETURN from ACTION_RETURNING.
	 */
	static public String ACTION_RETURN="return";
	static public String ACTION_RETURNING="returning";
	/**
	 * E_PLATE and PLATE are both "Plate", and E_ARRAYDESIGN and ARRAYDESIGN are both
	 * "Arraydesign". Each pair therefore compares equal and selects the same entry in any map
	 * keyed by these strings. E_SLIDE and E_MERGEPLATE match no other field.
	 */
	static public String E_PLATE="Plate";
	static public String E_SLIDE="Slide";
	static public String E_ARRAYDESIGN="Arraydesign";
	/**
	 * ENUM_FILETYPES, just below, is built during class initialisation from E_PLATE, E_SLIDE,
	 * E_ARRAYDESIGN and E_MERGEPLATE in that order, so its length is 4 and element 0 is "Plate".
	 * The array keeps the references it received at that moment, so a later assignment to E_PLATE
	 * leaves element 0 unchanged. The array itself is shared and writable: storing into one of its
	 * elements changes it for every reader.
	 */
	static public String E_MERGEPLATE="Mergeplate";
	//The files which should be filtered for parsing and be selected for upload
	static public String[] ENUM_FILETYPES={E_PLATE, E_SLIDE, E_ARRAYDESIGN, E_MERGEPLATE};
	
	//Submitters	
	static public String SUBMITTERS="Submitters";
	/**
	 * Each list group follows one layout: a page key, a RETURN_PAGE key, SORT_BY values, then
	 * update, display and submit values and a FORM name. The SORT_BY literals repeat across
	 * groups; every ID sort, for example, is "sort_by_id". A received sort string therefore names
	 * a column but not the list it belongs to.
	 */
	static public String SUBMITTERS_RETURN_PAGE="SubmittersReturnPage";
	static public String SUBMITTERS_ACTION_SORT_BY_ID="sort_by_id";
	static public String SUBMITTERS_ACTION_SORT_BY_USERNAME="sort_by_username";
	static public String SUBMITTERS_ACTION_SORT_BY_NAME="sort_by_name";
	static public String SUBMITTERS_ACTION_SORT_BY_DESCRIPTION="sort_by_description";
	static public String SUBMITTERS_ACTION_SORT_BY_EMAIL="sort_by_email";
	/**
	 * Three values here differ from their field names in spelling or case: ADDRESS is
	 * "sort_by_Address", PHONE is "sort_by_ahone" and ACTIVE is "sort_by_actve". Comparison is
	 * exact and case-sensitive, so any string compared with these fields must match the literals
	 * as written, not the field names.
	 */
	static public String SUBMITTERS_ACTION_SORT_BY_ADDRESS="sort_by_Address";
	static public String SUBMITTERS_ACTION_SORT_BY_PHONE="sort_by_ahone";
	static public String SUBMITTERS_ACTION_SORT_BY_FAX="sort_by_fax";
	static public String SUBMITTERS_ACTION_SORT_BY_GUESTACCOUNT="sort_by_guestaccount";
	static public String SUBMITTERS_ACTION_SORT_BY_ACTIVE="sort_by_actve";
	static public String SUBMITTERS_ACTION_SORT_BY_ACTIVEUNTIL="sort_by_activeuntil";
	static public String SUBMITTERS_ACTION_SORT_BY_CHANGEPSWD="sort_by_changepswd";
	
	/**
	 * update, display_all, display_default and submit carry identical values in every list group
	 * that defines them, so SUBMITTERS_ACTION_SUBMIT.equals(PROVIDERS_ACTION_SUBMIT) is true.
	 */
	static public String SUBMITTERS_ACTION_UPDATE="update";
	static public String SUBMITTERS_ACTION_DISPLAY_ALL="display_all";
	static public String SUBMITTERS_ACTION_DISPLAY_DEFAULT="display_default";
	/**
	 * This value also equals SUBMITTER_ACTION_SUBMIT below, so the list group and the
	 * single-record group cannot be told apart by the "submit" string alone.
	 */
	static public String SUBMITTERS_ACTION_SUBMIT="submit";
	static public String SUBMITTERS_FORM="SubmittersForm";
	
	/**
	 * The singular record key "Submitter" is a prefix of both "Submitters" and "SubmitterID", so
	 * only equals tells the three keys apart.
	 */
	static public String SUBMITTER="Submitter";	
	static public String SUBMITTER_ID="SubmitterID";
	/**
	 * A plain int limit. The description limits in this class are either 50 or 40 depending on the
	 * group, so each group's own field should be read rather than one value assumed. Because the
	 * field is not final, an assignment at run time changes the limit for every later reader.
	 */
	static public int SUBMITTER_DESCRIPTION_MAXLENGTH=50;
	
	/**
	 * delete, edit, new and submit are the same four literals in every single-record group that
	 * defines them; for example, PROVIDER_ACTION_DELETE and PLATE_ACTION_DELETE are both "delete".
	 */
	static public String SUBMITTER_ACTION_DELETE="delete";
	static public String SUBMITTER_ACTION_EDIT="edit";
	static public String SUBMITTER_ACTION_NEW="new";	
	static public String SUBMITTER_ACTION_SUBMIT="submit";
	
	//Providers	
	static public String PROVIDERS="Providers";
	/**
	 * Every group's RETURN_PAGE key is its own literal, distinct from the shared RETURN_PAGE key
	 * at the top, so entries keyed by different groups' return-page keys stay separate.
	 */
	static public String PROVIDERS_RETURN_PAGE="ProvidersReturnPage";
	static public String PROVIDERS_ACTION_SORT_BY_ID="sort_by_id";
	static public String PROVIDERS_ACTION_SORT_BY_NAME="sort_by_name";
	/**
	 * "sort_by_abbr" is not equal to "sort_by_abbreviation", the value used by ORGANISMS,
	 * PLATE_TYPES, SURFACETYPES and EXTRACT_TYPES, so the same column name gives different strings
	 * in different groups.
	 */
	static public String PROVIDERS_ACTION_SORT_BY_ABBREVIATION="sort_by_abbr";
	static public String PROVIDERS_ACTION_SORT_BY_DEPOSITOR="sort_by_depositor";
	static public String PROVIDERS_ACTION_SORT_BY_LABORATORY="sort_by_lab";
	static public String PROVIDERS_ACTION_SORT_BY_COUNTRY="sort_by_country";
	static public String PROVIDERS_ACTION_SORT_BY_URL="sort_by_url";
	/**
	 * The value ends in "contactperson", not "contactpersonname"; comparison is against the
	 * literal, so the field name's wording does not apply.
	 */
	static public String PROVIDERS_ACTION_SORT_BY_CONTACTPERSONNAME="sort_by_contactperson";
	
	static public String PROVIDERS_ACTION_UPDATE="update";
	static public String PROVIDERS_ACTION_DISPLAY_ALL="display_all";
	static public String PROVIDERS_ACTION_DISPLAY_DEFAULT="display_default";
	static public String PROVIDERS_ACTION_SUBMIT="submit";
	static public String PROVIDERS_FORM="ProvidersForm";
	
	static public String PROVIDER="Provider";	
	static public String PROVIDER_ID="ProviderID";
	/**
	 * PROVIDERS, the list key just above this group's RETURN_PAGE, is "Providers", and
	 * PLATE_TYPE_PROVIDERS and BUFFER_PROVIDERS hold the same string. All three address one entry
	 * when used as keys in the same map.
	 */
	static public int PROVIDER_DESCRIPTION_MAXLENGTH=50;
	
	static public String PROVIDER_ACTION_DELETE="delete";
	static public String PROVIDER_ACTION_EDIT="edit";
	static public String PROVIDER_ACTION_NEW="new";	
	static public String PROVIDER_ACTION_SUBMIT="submit";
	
	//FileUploads	
	static public String FILE_UPLOADS="FileUploads";
	static public String FILE_UPLOADS_RETURN_PAGE="FileUploadsReturnPage";
	static public String FILE_UPLOADS_ACTION_SORT_BY_ID="sort_by_id";
	static public String FILE_UPLOADS_ACTION_SORT_BY_UPLOAD_NAME="sort_by_upload_name";
	static public String FILE_UPLOADS_ACTION_SORT_BY_ADDED_DATE="sort_by_added_date";
	static public String FILE_UPLOADS_ACTION_SORT_BY_CATEGORY="sort_by_category";
	static public String FILE_UPLOADS_ACTION_SORT_BY_FILE_PATH_NAME="sort_by_file_path_name";
	/**
	 * The FILE_UPLOADS sort values, unlike most groups' sort values, use underscores inside the
	 * column part, e.g. "sort_by_file_size"; splitting on "_" breaks them into more than three
	 * pieces.
	 */
	static public String FILE_UPLOADS_ACTION_SORT_BY_FILE_SIZE="sort_by_file_size";
	static public String FILE_UPLOADS_ACTION_SORT_BY_HIDDEN="sort_by_hidden";
	static public String FILE_UPLOADS_ACTION_SORT_BY_MIME_TYPE="sort_by_mime_type";
	static public String FILE_UPLOADS_ACTION_SORT_BY_OPERATOR="sort_by_operator";
	static public String FILE_UPLOADS_ACTION_SORT_BY_DESCRIPTION="sort_by_description";
	static public String FILE_UPLOADS_ACTION_UPDATE="update";
	static public String FILE_UPLOADS_ACTION_DISPLAY_ALL="display_all";
	static public String FILE_UPLOADS_ACTION_DISPLAY_DEFAULT="display_default";
	static public String FILE_UPLOADS_ACTION_SUBMIT="submit";
	static public String FILE_UPLOADS_FORM="FileUploadsForm";
	
	/**
	 * "FileUpload" is a prefix of "FileUploads", "FileUploadID", "FileUploadForm" and the other
	 * FILE_UPLOAD keys, so a startsWith test on it matches all of them.
	 */
	static public String FILE_UPLOAD="FileUpload";	
	static public String FILE_UPLOAD_ID="FileUploadID";
	static public int FILE_UPLOAD_DESCRIPTION_MAXLENGTH=50;
	
	static public String FILE_UPLOAD_ACTION_DELETE="delete";
	static public String FILE_UPLOAD_ACTION_EDIT="edit";
	static public String FILE_UPLOAD_ACTION_NEW="new";	
	static public String FILE_UPLOAD_ACTION_SUBMIT="submit";
	/**
	 * FILE_UPLOAD_FORM and FILE_UPLOADS_FORM differ only by the "s" after "FileUpload", so one
	 * missing letter selects the other form name.
	 */
	static public String FILE_UPLOAD_FORM="FileUploadForm";
	static public String FILE_UPLOAD_FILETYPES_VECTOR="FileUploadFiletypesVector"; //Key for the entries of the file type select box
	/**
	 * These two keys share the prefix "FileUploadFileType", while FILE_UPLOAD_FILETYPES_VECTOR
	 * uses "FileUploadFiletypes" with a lower-case t, so a prefix test meant to cover all three
	 * must ignore case.
	 */
	static public String FILE_UPLOAD_FILETYPE_PROTOCOL="FileUploadFileTypeProtocol";
	static public String FILE_UPLOAD_FILETYPE_MERGEPLATEALG="FileUploadFileTypeMergePlateAlg";
	static public String SELECTABLE_FILES_VECTOR="SelectableFilesVector"; //Key for the names of the files that can be uploaded
		
	//EnumTables
	static public String ENUM="Enum";
	/**
	 * The enum group has no SORT_BY values, list FORM or delete action. Instead it carries
	 * separate keys for an id, a table name and a field name.
	 */
	static public String ENUM_RETURN_PAGE="EnumReturnPage";
	static public String ENUM_ID="EnumID";
	static public String ENUM_TABLE_NAME="EnumTableName";
	static public String ENUM_FIELD_NAME="EnumFieldName";
	
	static public String ENUM_ENUMS="Enum_enums";
	
	static public String ENUM_ACTION_EDIT="edit";
	static public String ENUM_ACTION_NEW="new";	
	static public String ENUM_ACTION_SUBMIT="submit";
	
	/**
	 * All five submit_ variants start with "submit", as does ENUM_ACTION_SUBMIT, so
	 * startsWith("submit") matches all six; only equals separates them.
	 */
	static public String ENUM_ACTION_SUBMIT_DISPLAY_ELEMENTS="submit_display_elements";
	static public String ENUM_ACTION_SUBMIT_ADD="submit_add";
	static public String ENUM_ACTION_SUBMIT_NEW="submit_new";	
	static public String ENUM_ACTION_SUBMIT_EDIT="submit_edit";
	static public String ENUM_ACTION_SUBMIT_DELETE="submit_delete";
	
	//Protocols	
	static public String PROTOCOLS="Protocols";
	static public String PROTOCOLS_RETURN_PAGE="ProtocolsReturnPage";
	static public String PROTOCOLS_ACTION_SORT_BY_ID="sort_by_id";
	static public String PROTOCOLS_ACTION_SORT_BY_NAME="sort_by_name";
	static public String PROTOCOLS_ACTION_SORT_BY_TYPE="sort_by_type";
	/**
	 * "sort_by_descr" is shared with ARRAYDESIGNS_ACTION_SORT_BY_DESCRIPTION, but it is not equal
	 * to the "sort_by_description" used by most other groups.
	 */
	static public String PROTOCOLS_ACTION_SORT_BY_DESCRIPTION="sort_by_descr";
	static public String PROTOCOLS_ACTION_SORT_BY_USERID="sort_by_userid";	
	static public String PROTOCOLS_ACTION_SORT_BY_UPLOADNAME="sort_by_uploadname";
	static public String PROTOCOLS_ACTION_UPDATE="update";
	static public String PROTOCOLS_ACTION_DISPLAY_ALL="display_all";
	static public String PROTOCOLS_ACTION_DISPLAY_DEFAULT="display_default";
	static public String PROTOCOLS_ACTION_SUBMIT="submit";
	static public String PROTOCOLS_FORM="ProtocolsForm";
	
	static public String PROTOCOL="Protocol";	
	static public String PROTOCOL_ID="ProtocolID";
	static public int PROTOCOL_DESCRIPTION_MAXLENGTH=50;
	
	static public String PROTOCOL_ACTION_DELETE="delete";
	static public String PROTOCOL_ACTION_EDIT="edit";
	static public String PROTOCOL_ACTION_NEW="new";	
	static public String PROTOCOL_ACTION_SUBMIT="submit";
	/**
	 * The value equals SOLIDSUPPORT_ACTION_SUBMIT_TYPES, since both are "submit_types".
	 */
	static public String PROTOCOL_ACTION_SUBMIT_TYPES="submit_types";
	static public String PROTOCOL_FORM="ProtocolForm";
	/**
	 * The key mixes case, "types_Vector"; an exact comparison needs the lower-case t and the
	 * upper-case V as written.
	 */
	static public String PROTOCOL_TYPES_VECTOR="types_Vector";
	
	
	//Protocoltypes	
	static public String PROTOCOLTYPES="Protocoltypes";
	/**
	 * Unlike PROTOCOLS, this list group defines SORT_BY, SUBMIT and FORM values but no update or
	 * display actions.
	 */
	static public String PROTOCOLTYPES_RETURN_PAGE="ProtocoltypesReturnPage";
	static public String PROTOCOLTYPES_ACTION_SORT_BY_ID="sort_by_id";
	static public String PROTOCOLTYPES_ACTION_SORT_BY_TYPE="sort_by_type";
	static public String PROTOCOLTYPES_ACTION_SORT_BY_DESCRIPTION="sort_by_description";

	/**
	 * The value equals PROTOCOLTYPE_ACTION_SUBMIT below, and both are the same "submit" used
	 * throughout the class.
	 */
	static public String PROTOCOLTYPES_ACTION_SUBMIT="submit";
	static public String PROTOCOLTYPES_FORM="ProtocoltypesForm";
	
	static public String PROTOCOLTYPE="Protocoltype";	
	static public String PROTOCOLTYPE_ID="ProtocoltypeID";
	static public int PROTOCOLTYPE_DESCRIPTION_MAXLENGTH=50;
	
	static public String PROTOCOLTYPE_ACTION_DELETE="delete";
	static public String PROTOCOLTYPE_ACTION_EDIT="edit";
	static public String PROTOCOLTYPE_ACTION_NEW="new";	
	static public String PROTOCOLTYPE_ACTION_SUBMIT="submit";
	static public String PROTOCOLTYPE_FORM="ProtocoltypeForm";
	
	//Uploadstatus	
	static public String UPLOADSTATUS="uploadstatus";
	/**
	 * The list key UPLOADSTATUS, just above, is the all-lower-case "uploadstatus", and
	 * UPLOADSTATUS_FORM starts with a lower-case u, while this RETURN_PAGE key starts with an
	 * upper-case U; exact comparison keeps those cases distinct.
	 */
	static public String UPLOADSTATUS_RETURN_PAGE="UploadstatusReturnPage";
	static public String UPLOADSTATUS_ACTION_SORT_BY_ID="sort_by_id";
	/**
	 * The value contains a capital U ("sort_by_Uniqueid"), and the UPLOADNAME sort on the next
	 * line is the generic "sort_by_name", equal to the name sort of many other groups.
	 */
	static public String UPLOADSTATUS_ACTION_SORT_BY_UNIQUEID="sort_by_Uniqueid";
	static public String UPLOADSTATUS_ACTION_SORT_BY_UPLOADNAME="sort_by_name";
	static public String UPLOADSTATUS_ACTION_SORT_BY_STATUS="sort_by_status";
	/**
	 * Three of these selection actions begin with "select", so startsWith("select") covers
	 * selectall, selectfinished and selectfailure, and also SAMPLE_ORIGINS_ACTION_SELECT, but not
	 * invertselection or deleteselected.
	 */
	static public String UPLOADSTATUS_ACTION_SELECT_ALL = "selectall";
	static public String UPLOADSTATUS_ACTION_SELECT_FINISHED  = "selectfinished";
	static public String UPLOADSTATUS_ACTION_SELECT_FAILURE = "selectfailure";
	static public String UPLOADSTATUS_ACTION_SELECT_INVERT = "invertselection";
	static public String UPLOADSTATUS_ACTION_DELETE_SELECTED = "deleteselected";

	static public String UPLOADSTATUS_ACTION_SUBMIT="submit";
	static public String UPLOADSTATUS_FORM="uploadstatusForm";
	
	//MergePlateAlgorithms
	static public String MERGEPLATEALGORITHM="Mergeplatealgorithm";
	/**
	 * The merge-plate-algorithm group has no list group, no RETURN_PAGE and no SORT_BY values; it
	 * defines only record keys, actions, a form and one data key.
	 */
	static public String MERGEPLATEALGORITHM_ID="MergeplatealgorithmID";
	static public int MERGEPLATEALGORITHM_DESCRIPTION_MAXLENGTH=50;
	static public String MERGEPLATEALGORITHM_ACTION_DELETE="delete";
	static public String MERGEPLATEALGORITHM_ACTION_EDIT="edit";
	static public String MERGEPLATEALGORITHM_ACTION_NEW="new";	
	/**
	 * "show" appears in this group only and in no other action value in the class.
	 */
	static public String MERGEPLATEALGORITHM_ACTION_SHOW="show";	
	static public String MERGEPLATEALGORITHM_ACTION_SUBMIT="submit";
	static public String MERGEPLATEALGORITHM_FORM="MergeplatealgorithmForm";
	/**
	 * The data key is stored exactly as "MPA_Data_Vector", with underscores and mixed case; a
	 * literal lookup must match it exactly.
	 */
	static public String MERGEPLATEALGORITHM_VECTOR_PARSED_DATA="MPA_Data_Vector";
	
	//LibraryInformationPl	
	static public String LIBRARY_INFORMATIONPL="LibraryInformationPl";
	/**
	 * The list key above is "LibraryInformationPl", but this return-page key omits "Pl", and
	 * LIBRARY_INFORMATION_FORM below is "LibraryInformationForm" while this group's form is
	 * "LibraryInformationPlForm".
	 */
	static public String LIBRARY_INFORMATIONPL_RETURN_PAGE="LibraryInformationReturnPage";
	static public String LIBRARY_INFORMATIONPL_ACTION_SORT_BY_ID="sort_by_id";
	static public String LIBRARY_INFORMATIONPL_ACTION_SORT_BY_LIBRARY_ID="sort_by_library_id";
	static public String LIBRARY_INFORMATIONPL_ACTION_SORT_BY_NAME="sort_by_name";
	/**
	 * The library-information sorts run to eighteen columns. Several, such as "sort_by_library_id"
	 * and "sort_by_antibiotics_concentration", start with another value's text ("sort_by_library",
	 * "sort_by_antibiotics"), so only equals picks the right one.
	 */
	static public String LIBRARY_INFORMATIONPL_ACTION_SORT_BY_LIBRARY_VECTOR="sort_by_library_vector";
	static public String LIBRARY_INFORMATIONPL_ACTION_SORT_BY_ORGANISM="sort_by_organism";	
	static public String LIBRARY_INFORMATIONPL_ACTION_SORT_BY_TISSUE="sort_by_tissue";
	static public String LIBRARY_INFORMATIONPL_ACTION_SORT_BY_CELL_TYPE="sort_by_cell_type";
	static public String LIBRARY_INFORMATIONPL_ACTION_SORT_BY_CELL_STAGE="sort_by_cell_stage";
	static public String LIBRARY_INFORMATIONPL_ACTION_SORT_BY_FORWARD_PRIMER="sort_by_forward_primer";
	static public String LIBRARY_INFORMATIONPL_ACTION_SORT_BY_REVERSE_PRIMER="sort_by_reverse_primer";
	static public String LIBRARY_INFORMATIONPL_ACTION_SORT_BY_GAP_SIZE="sort_by_gap_size";
	static public String LIBRARY_INFORMATIONPL_ACTION_SORT_BY_SEQUENCING_PRIMER="sort_by_sequencing_primer";
	static public String LIBRARY_INFORMATIONPL_ACTION_SORT_BY_MEDIA="sort_by_media";
	static public String LIBRARY_INFORMATIONPL_ACTION_SORT_BY_ANTIBIOTICS="sort_by_antibiotics";
	static public String LIBRARY_INFORMATIONPL_ACTION_SORT_BY_ANTIBIOTICS_CONCENTRATION="sort_by_antibiotics_concentration";
	static public String LIBRARY_INFORMATIONPL_ACTION_SORT_BY_GROWTH_TIME="sort_by_growth_time";
	static public String LIBRARY_INFORMATIONPL_ACTION_SORT_BY_TEMPERATURE="sort_by_temperature";
	static public String LIBRARY_INFORMATIONPL_ACTION_SORT_BY_DESCRIPTION="sort_by_description";
	static public String LIBRARY_INFORMATIONPL_ACTION_UPDATE="update";
	static public String LIBRARY_INFORMATIONPL_ACTION_DISPLAY_ALL="display_all";
	static public String LIBRARY_INFORMATIONPL_ACTION_DISPLAY_DEFAULT="display_default";
	static public String LIBRARY_INFORMATIONPL_ACTION_SUBMIT="submit";
	static public String LIBRARY_INFORMATIONPL_FORM="LibraryInformationPlForm";
	
	//LibraryInformation	
	static public String LIBRARY_INFORMATION="LibraryInformation";
	/**
	 * LIBRARY_INFORMATION (the key above, "LibraryInformation") is a prefix of
	 * "LibraryInformationID", "LibraryInformationForm", "LibraryInformationPl" and the Pl
	 * return-page key, so prefix tests on it catch all of them.
	 */
	static public String LIBRARY_INFORMATION_ID="LibraryInformationID";
	static public String LIBRARY_INFORMATION_FORM="LibraryInformationForm";

	/**
	 * "generate_id" is also the value of COATEDSUPPORT_ACTION_GENERATE_ID,
	 * EXTRACT_ACTION_GENERATE_ID and LABELED_EXTRACT_ACTION_GENERATE_ID, whereas
	 * BIOLOGICAL_SAMPLE_ACTION_GENERATE_ID is "GenerateID", which equals none of them.
	 */
	static public String LIBRARY_INFORMATION_ACTION_GENERATE_ID="generate_id";
	static public String LIBRARY_INFORMATION_ACTION_NEW="new";	
	static public String LIBRARY_INFORMATION_ACTION_EDIT="edit";
	static public String LIBRARY_INFORMATION_ACTION_DELETE="delete";
	static public String LIBRARY_INFORMATION_ACTION_SUBMIT="submit";
	/**
	 * Six of these sub-submits carry a "submit_" prefix, but the MEDIA and ANTIBIOTICS ones are
	 * just "media" and "antibiotics", so a startsWith("submit_") test misses those two.
	 */
	static public String LIBRARY_INFORMATION_ACTION_SUBMIT_LIBRARY_VECTORS="submit_library_vectors";
	static public String LIBRARY_INFORMATION_ACTION_SUBMIT_PRIMERS="submit_primers";
	static public String LIBRARY_INFORMATION_ACTION_SUBMIT_ORGANISMS="submit_organisms";
	static public String LIBRARY_INFORMATION_ACTION_SUBMIT_TISSUES="submit_tissues";
	static public String LIBRARY_INFORMATION_ACTION_SUBMIT_CELL_TYPES="submit_cell_types";
	static public String LIBRARY_INFORMATION_ACTION_SUBMIT_CELL_STAGES="submit_cell_stages";
	/**
	 * "media" differs from MEDIA ("Media") only by case, and "antibiotics" likewise differs from
	 * ANTIBIOTICS, so equals keeps each pair apart while equalsIgnoreCase joins them.
	 */
	static public String LIBRARY_INFORMATION_ACTION_SUBMIT_MEDIA="media";
	static public String LIBRARY_INFORMATION_ACTION_SUBMIT_ANTIBIOTICS="antibiotics";
	/**
	 * This group's description limit is 40, not the 50 used by the providers, plates and protocols
	 * groups.
	 */
	static public int LIBRARY_INFORMATION_DESCRIPTION_MAXLENGTH=40;
		
	//LibraryVectors	
	static public String LIBRARY_VECTORS="LibraryVectors123";	
	/**
	 * The list key just above is "LibraryVectors123" with a numeric suffix, so code using a
	 * literal instead of the field must include the suffix.
	 */
	static public String LIBRARY_VECTORS_ACTION_SORT_BY_ID="sort_by_id";
	static public String LIBRARY_VECTORS_ACTION_SORT_BY_NAME="sort_by_name";
	static public String LIBRARY_VECTORS_ACTION_SORT_BY_LINK="sort_by_link";
	static public String LIBRARY_VECTORS_ACTION_SORT_BY_DESCRIPTION="sort_by_description";
	
	static public String LIBRARY_VECTORS_RETURN_PAGE="LibraryVectorsReturnPage";
	
	static public String LIBRARY_VECTOR="LibraryVector";	
	static public String LIBRARY_VECTOR_ID="LibraryVectorID";
	
	/**
	 * This group has two limits, one for the name and one for the description, both 50; other
	 * groups in the library area use 40.
	 */
	static public int LIBRARY_VECTOR_NAME_MAXLENGTH=50;
	static public int LIBRARY_VECTOR_DESCRIPTION_MAXLENGTH=50;
	
	static public String LIBRARY_VECTOR_ACTION_DELETE="delete";
	static public String LIBRARY_VECTOR_ACTION_EDIT="edit";
	static public String LIBRARY_VECTOR_ACTION_NEW="new";	
	static public String LIBRARY_VECTOR_ACTION_SUBMIT="submit";
	
	//Primers	
	static public String PRIMERS="Primers";	
	static public String PRIMERS_RETURN_PAGE="PrimersReturnPage";
	static public String PRIMERS_ACTION_SORT_BY_ID="sort_by_id";
	static public String PRIMERS_ACTION_SORT_BY_NAME="sort_by_name";
	static public String PRIMERS_ACTION_SORT_BY_SEQUENCE="sort_by_sequence";
	/**
	 * "sort_by_primer_length" includes the word "primer" even though it sits in the primer group,
	 * unlike the other primer sort values.
	 */
	static public String PRIMERS_ACTION_SORT_BY_PRIMER_LENGTH="sort_by_primer_length";
	static public String PRIMERS_ACTION_SORT_BY_DESCRIPTION="sort_by_description";
	
	static public String PRIMER="Primer";	
	static public String PRIMER_ID="PrimerID";
	
	/**
	 * Both primer limits are 40: one for the sequence field and one for the description.
	 */
	static public int PRIMER_SEQUENCE_MAXLENGTH=40;
	static public int PRIMER_DESCRIPTION_MAXLENGTH=40;
	
	static public String PRIMER_ACTION_NEW="new";	
	static public String PRIMER_ACTION_DELETE="delete";
	static public String PRIMER_ACTION_EDIT="edit";	
	static public String PRIMER_ACTION_SUBMIT="submit";
	
	//Organisms	
	static public String ORGANISMS="Organisms";	
	/**
	 * The return-page keys for organisms, tissues, cell stages, media and antibiotics use a
	 * singular or shortened form ("OrganismReturnPage", "TissueReturnPage", "CellStageReturnPage",
	 * "MediaReturnPage", "AntibioticsReturnPage"), not the list key plus "ReturnPage".
	 */
	static public String ORGANISMS_RETURN_PAGE="OrganismReturnPage";
	static public String ORGANISMS_ACTION_SORT_BY_ID="sort_by_id";
	static public String ORGANISMS_ACTION_SORT_BY_NAME="sort_by_name";
	static public String ORGANISMS_ACTION_SORT_BY_ABBREVIATION="sort_by_abbreviation";
	static public String ORGANISMS_ACTION_SORT_BY_DESCRIPTION="sort_by_description";
	
	/**
	 * "Organism" is not equal to PLATE_ORGANISMS ("PlateOrganisms"), so the two keys stay
	 * separate.
	 */
	static public String ORGANISM="Organism";	
	static public String ORGANISM_ID="OrganismID";
	
	static public String ORGANISM_ACTION_NEW="new";
	static public String ORGANISM_ACTION_EDIT="edit";	
	static public String ORGANISM_ACTION_SUBMIT="submit";	
	static public String ORGANISM_ACTION_DELETE="delete";
	
	static public int ORGANISM_DESCRIPTION_MAXLENGTH=40;
	
	//Tissues
	static public String TISSUES="Tissues";	
	static public String TISSUES_RETURN_PAGE="TissueReturnPage";
	static public String TISSUES_ACTION_SORT_BY_ID="sort_by_id";
	static public String TISSUES_ACTION_SORT_BY_NAME="sort_by_name";
	static public String TISSUES_ACTION_SORT_BY_DESCRIPTION="sort_by_description";
	
	/**
	 * Tissues, cell types, cell stages, media and antibiotics repeat one layout: list key,
	 * return-page key, id, name and description sorts, a singular key and an ID key, then new,
	 * edit, submit and delete, with a description limit of 40.
	 */
	static public String TISSUE="Tissue";	
	static public String TISSUE_ID="TissueID";
	
	static public String TISSUE_ACTION_NEW="new";
	static public String TISSUE_ACTION_EDIT="edit";	
	static public String TISSUE_ACTION_SUBMIT="submit";	
	static public String TISSUE_ACTION_DELETE="delete";
	
	static public int TISSUE_DESCRIPTION_MAXLENGTH=40;
	
	//Celltypes
	static public String CELLTYPES="CellTypes";	
	static public String CELLTYPES_RETURN_PAGE="CellTypesReturnPage";
	static public String CELLTYPES_ACTION_SORT_BY_ID="sort_by_id";
	static public String CELLTYPES_ACTION_SORT_BY_NAME="sort_by_name";
	static public String CELLTYPES_ACTION_SORT_BY_DESCRIPTION="sort_by_description";
	
	static public String CELLTYPE="CellType";	
	static public String CELLTYPE_ID="CellTypeID";
	
	static public String CELLTYPE_ACTION_NEW="new";
	static public String CELLTYPE_ACTION_EDIT="edit";	
	static public String CELLTYPE_ACTION_SUBMIT="submit";	
	static public String CELLTYPE_ACTION_DELETE="delete";
	
	static public int CELLTYPE_DESCRIPTION_MAXLENGTH=40;
	
	//Cell Stages
	static public String CELLSTAGES="CellStages";	
	static public String CELLSTAGES_RETURN_PAGE="CellStageReturnPage";
	static public String CELLSTAGES_ACTION_SORT_BY_ID="sort_by_id";
	static public String CELLSTAGES_ACTION_SORT_BY_NAME="sort_by_name";
	static public String CELLSTAGES_ACTION_SORT_BY_DESCRIPTION="sort_by_description";
	
	static public String CELLSTAGE="CellStage";	
	static public String CELLSTAGE_ID="CellStageID";
	
	static public String CELLSTAGE_ACTION_NEW="new";
	static public String CELLSTAGE_ACTION_EDIT="edit";	
	static public String CELLSTAGE_ACTION_SUBMIT="submit";	
	static public String CELLSTAGE_ACTION_DELETE="delete";
	
	static public int CELLSTAGE_DESCRIPTION_MAXLENGTH=40;
	
	//Media
	static public String MEDIAPL="MediaPl";	
	static public String MEDIAPL_RETURN_PAGE="MediaReturnPage";
	static public String MEDIAPL_ACTION_SORT_BY_ID="sort_by_id";
	static public String MEDIAPL_ACTION_SORT_BY_NAME="sort_by_name";
	static public String MEDIAPL_ACTION_SORT_BY_DESCRIPTION="sort_by_description";
	
	/**
	 * "Media" differs from LIBRARY_INFORMATION_ACTION_SUBMIT_MEDIA ("media") only in case, so they
	 * are unequal under equals.
	 */
	static public String MEDIA="Media";	
	static public String MEDIA_ID="MediaID";
	
	static public String MEDIA_ACTION_NEW="new";
	static public String MEDIA_ACTION_EDIT="edit";	
	static public String MEDIA_ACTION_SUBMIT="submit";	
	static public String MEDIA_ACTION_DELETE="delete";
	
	static public int MEDIA_DESCRIPTION_MAXLENGTH=40;
	
	//Antibiotics
	static public String ANTIBIOTICSPL="AntibioticsPl";	
	static public String ANTIBIOTICSPL_RETURN_PAGE="AntibioticsReturnPage";
	static public String ANTIBIOTICSPL_ACTION_SORT_BY_ID="sort_by_id";
	static public String ANTIBIOTICSPL_ACTION_SORT_BY_NAME="sort_by_name";
	static public String ANTIBIOTICSPL_ACTION_SORT_BY_DESCRIPTION="sort_by_description";
	
	/**
	 * "Antibiotics" is likewise unequal, under equals, to the lower-case
	 * LIBRARY_INFORMATION_ACTION_SUBMIT_ANTIBIOTICS value.
	 */
	static public String ANTIBIOTICS="Antibiotics";	
	static public String ANTIBIOTICS_ID="AntibioticsID";
	
	static public String ANTIBIOTICS_ACTION_NEW="new";
	static public String ANTIBIOTICS_ACTION_EDIT="edit";	
	static public String ANTIBIOTICS_ACTION_SUBMIT="submit";	
	static public String ANTIBIOTICS_ACTION_DELETE="delete";
	
	static public int ANTIBIOTICS_DESCRIPTION_MAXLENGTH=40;
		
	//PlateTypes	
	static public String PLATE_TYPES="PlateTypes";
	/**
	 * The plate-types list key above is "PlateTypes", the same string as PLATE_PLATE_TYPES and
	 * PLATE_EVENT_TYPE_PLATE_TYPES, so all three refer to one entry under string equality.
	 */
	static public String PLATE_TYPES_RETURN_PAGE="PlateTypesReturnPage";
	static public String PLATE_TYPES_ACTION_SORT_BY_ID="sort_by_id";
	static public String PLATE_TYPES_ACTION_SORT_BY_OPERATOR="sort_by_operator";
	static public String PLATE_TYPES_ACTION_SORT_BY_NAME="sort_by_name";
	static public String PLATE_TYPES_ACTION_SORT_BY_ABBREVIATION="sort_by_abbreviation";
	static public String PLATE_TYPES_ACTION_SORT_BY_DATE="sort_by_date";
	static public String PLATE_TYPES_ACTION_SORT_BY_WELL_NUMBER="sort_by_well_number";
	static public String PLATE_TYPES_ACTION_SORT_BY_WELL_TYPE="sort_by_well_type";
	/**
	 * PROVIDER sorts here as "sort_by_well_provider", which equals neither
	 * PLATES_ACTION_SORT_BY_PROVIDER nor the other groups' "sort_by_provider".
	 */
	static public String PLATE_TYPES_ACTION_SORT_BY_PROVIDER="sort_by_well_provider";
	static public String PLATE_TYPES_ACTION_SORT_BY_DESCRIPTION="sort_by_description";
	static public String PLATE_TYPES_ACTION_UPDATE="update";
	static public String PLATE_TYPES_ACTION_DISPLAY_ALL="display_all";
	static public String PLATE_TYPES_ACTION_DISPLAY_DEFAULT="display_default";
	static public String PLATE_TYPES_ACTION_SUBMIT="submit";
	static public String PLATE_TYPES_FORM="PlateTypesForm";
	/**
	 * "PlateTypesProviders" is a different key from PLATE_TYPE_PROVIDERS ("Providers") a few lines
	 * below, even though both names mention providers.
	 */
	static public String PLATE_TYPES_PROVIDERS="PlateTypesProviders";
	static public String PLATE_TYPE="PlateType";
	static public String PLATE_TYPE_ID="PlateTypeID";
	/**
	 * "Events", "WellNumbers" and "WellTypes" are short keys with no plate-type prefix, so they
	 * would collide with any other key holding the same text.
	 */
	static public String PLATE_TYPE_EVENTS="Events";
	static public String PLATE_TYPE_WELL_NUMBERS="WellNumbers";
	static public String PLATE_TYPE_WELL_TYPES="WellTypes";
	/**
	 * "Providers" equals the PROVIDERS list key and BUFFER_PROVIDERS.
	 */
	static public String PLATE_TYPE_PROVIDERS="Providers";
	static public int PLATE_TYPE_DESCRIPTION_MAXLENGTH=50;
	static public String PLATE_TYPE_ACTION_DELETE="delete";
	static public String PLATE_TYPE_ACTION_EDIT="edit";
	static public String PLATE_TYPE_ACTION_NEW="new";
	static public String PLATE_TYPE_ACTION_SUBMIT="submit";
	
	//Plate Events	
	static public String PLATE_EVENTS="PlateEvents";
	/**
	 * The plate-events list key above is "PlateEvents", the same string as PLATE_PLATE_EVENTS.
	 */
	static public String PLATE_EVENTS_RETURN_PAGE="PlateEventsReturnPage";
	static public String PLATE_EVENTS_ACTION_SORT_BY_ID="sort_by_id";
	static public String PLATE_EVENTS_ACTION_SORT_BY_DATE="sort_by_date";
	static public String PLATE_EVENTS_ACTION_SORT_BY_OPERATOR="sort_by_operator";
	static public String PLATE_EVENTS_ACTION_SORT_BY_NAME="sort_by_name";
	static public String PLATE_EVENTS_ACTION_SORT_BY_PLATE_EVENT_TYPE="sort_by_plate_event_type";
	static public String PLATE_EVENTS_ACTION_SORT_BY_PROTOCOL="sort_by_protocol";
	static public String PLATE_EVENTS_ACTION_SORT_BY_DESCRIPTION="sort_by_description";
	static public String PLATE_EVENTS_ACTION_UPDATE="update";
	static public String PLATE_EVENTS_ACTION_DISPLAY_ALL="display_all";
	static public String PLATE_EVENTS_ACTION_DISPLAY_DEFAULT="display_default";
	static public String PLATE_EVENTS_ACTION_SUBMIT="submit";
	static public String PLATE_EVENTS_FORM="PlateEventsForm";
	static public String PLATE_EVENT="PlateEvent";
	static public String PLATE_EVENT_ID="PlateEventID";
	/**
	 * "Plates" equals both the PLATES list key and PLATE_PLATES.
	 */
	static public String PLATE_EVENT_PLATES="Plates";
	/**
	 * "Protocols123" is not equal to PROTOCOLS ("Protocols"), so this key and the protocols list
	 * key select different entries.
	 */
	static public String PLATE_EVENT_PROTOCOLS="Protocols123";
	/**
	 * "PlateEventTypes" is the same string as the PLATE_EVENT_TYPES list key.
	 */
	static public String PLATE_EVENT_EVENT_TYPES="PlateEventTypes";
	static public String PLATE_EVENT_ACTION_DELETE="delete";
	static public String PLATE_EVENT_ACTION_EDIT="edit";
	static public String PLATE_EVENT_ACTION_NEW="new";
	static public String PLATE_EVENT_ACTION_SUBMIT="submit";
	/**
	 * The value is singular ("submit_plate_event_type"), although the field name ends in TYPES.
	 */
	static public String PLATE_EVENT_ACTION_SUBMIT_PLATE_EVENT_TYPES="submit_plate_event_type";
	static public int PLATE_EVENT_DESCRIPTION_MAXLENGTH=50;

	//PlateEventTypes
	static public String PLATE_EVENT_TYPES="PlateEventTypes";
	static public String PLATE_EVENT_TYPES_RETURN_PAGE="PlateEventTypesReturnPage";
	static public String PLATE_EVENT_TYPES_ACTION_SORT_BY_ID="sort_by_id";
	static public String PLATE_EVENT_TYPES_ACTION_SORT_BY_NAME="sort_by_name";
	static public String PLATE_EVENT_TYPES_ACTION_SORT_BY_PLATE_TYPE="sort_by_plate_type";
	static public String PLATE_EVENT_TYPES_ACTION_SORT_BY_PROTOCOL_TYPE="sort_by_protocol_type";
	/**
	 * DESCRIPTION sorts here as "sort_by_protocol_description", not the generic
	 * "sort_by_description".
	 */
	static public String PLATE_EVENT_TYPES_ACTION_SORT_BY_DESCRIPTION="sort_by_protocol_description";
	static public String PLATE_EVENT_TYPE="PlateEventType";
	static public String PLATE_EVENT_TYPE_ID="PlateEventTypeID";
	/**
	 * Despite sitting in this group, the field is PLATE_EVENT_FORM with value "PlateEventForm"; it
	 * differs from PLATE_EVENTS_FORM ("PlateEventsForm") by a single "s".
	 */
	static public String PLATE_EVENT_FORM="PlateEventForm";
	static public String PLATE_EVENT_TYPE_PLATE_TYPES="PlateTypes";
	/**
	 * "ProtocolTypes" differs from the PROTOCOLTYPES list key ("Protocoltypes") only in the case
	 * of the t, so the two are unequal under equals.
	 */
	static public String PLATE_EVENT_TYPE_PROTOCOL_TYPES="ProtocolTypes";
	static public String PLATE_EVENT_TYPE_ACTION_DELETE="delete";
	static public String PLATE_EVENT_TYPE_ACTION_EDIT="edit";
	static public String PLATE_EVENT_TYPE_ACTION_NEW="new";
	static public String PLATE_EVENT_TYPE_ACTION_SUBMIT="submit";
	static public int PLATE_EVENT_TYPE_DESCRIPTION_MAXLENGTH=50;
	
	
	
	//Plates
	static public String PLATES="Plates";
	static public String PLATES_RETURN_PAGE="PlatesReturnPage";
	static public String PLATES_ACTION_SORT_BY_ID="sort_by_id";
	static public String PLATES_ACTION_SORT_BY_PLATE_ID="sort_by_plate_id";
	static public String PLATES_ACTION_SORT_BY_OPERATOR="sort_by_operator";
	static public String PLATES_ACTION_SORT_BY_NAME="sort_by_name";
	static public String PLATES_ACTION_SORT_BY_MAIN_ORGANISM="sort_by_main_organism";
	static public String PLATES_ACTION_SORT_BY_PLATE_TYPE="sort_by_plate_type";
	static public String PLATES_ACTION_SORT_BY_DATE="sort_by_date";
	static public String PLATES_ACTION_SORT_BY_PARENT_PLATES="sort_by_parent_plates";
	static public String PLATES_ACTION_SORT_BY_PLATE_EVENT="sort_by_plate_event";
	static public String PLATES_ACTION_SORT_BY_PROVIDER="sort_by_provider";
	static public String PLATES_ACTION_SORT_BY_BARCODE="sort_by_barcode";
	static public String PLATES_ACTION_SORT_BY_TOTAL_START_VOLUME="sort_by_total_start_volume";
	static public String PLATES_ACTION_SORT_BY_DILUTION="sort_by_dilution";
	static public String PLATES_ACTION_SORT_BY_BUFFER="sort_by_buffer";
	/**
	 * The DESTROYED sort value is the literal "sort_by_destroid"; comparison is exact, so this
	 * spelling is what must match.
	 */
	static public String PLATES_ACTION_SORT_BY_DESTROYED="sort_by_destroid";
	static public String PLATES_ACTION_SORT_BY_DESCRIPTION="sort_by_description";
	
	static public String PLATES_ACTION_UPDATE="update";
	static public String PLATES_ACTION_DISPLAY_ALL="display_all";
	static public String PLATES_ACTION_DISPLAY_DEFAULT="display_default";
	static public String PLATES_ACTION_SUBMIT="submit";
	static public String PLATES_FORM="PlatesForm";
	
	static public String PLATE="Plate";	
	static public String PLATE_ID="PlateID";
	static public String PLATE_FORM="PlateForm";
	/**
	 * "Parser" and "Parents" are short keys without a plate prefix.
	 */
	static public String PLATE_PARSER="Parser";
	static public String PLATE_PARENTS="Parents";
	/**
	 * Several plate keys equal other groups' keys: PLATE_PLATES equals PLATES, PLATE_BUFFERS
	 * equals BUFFERS, PLATE_PLATE_TYPES equals PLATE_TYPES and PLATE_PLATE_EVENTS equals
	 * PLATE_EVENTS; PLATE_PROVIDERS ("PlateProviders") is unique.
	 */
	static public String PLATE_PLATES="Plates";
	static public String PLATE_BUFFERS="Buffers";
	static public String PLATE_ORGANISMS="PlateOrganisms";
	static public String PLATE_PARSING_RESULT="ParsingResult";
	static public String PLATE_PLATE_TYPES="PlateTypes";
	static public String PLATE_PLATE_EVENTS="PlateEvents";
	static public String PLATE_MERGE_ALGORITHMS="MergeAlgorithms";
	static public String PLATE_PROVIDERS="PlateProviders";	
	static public int PLATE_DESCRIPTION_MAXLENGTH=50;	
	
	static public String PLATE_ACTION_DELETE="delete";
	static public String PLATE_ACTION_EDIT="edit";	
	static public String PLATE_ACTION_NEW="new";
	/**
	 * "parse" here and ARRAYDESIGN_ACTION_PARSING ("parsing") are different strings, though
	 * "parsing" does not start with "parse".
	 */
	static public String PLATE_ACTION_PARSE="parse";	
	static public String PLATE_ACTION_SUBMIT_PARSED="submit_parsed";	
	static public String PLATE_ACTION_MERGE="merge";
	/**
	 * The INHERITANCE action is the literal "ingeritance"; any string compared with it must use
	 * this spelling.
	 */
	static public String PLATE_ACTION_INHERITANCE="ingeritance";
	/**
	 * "repaint" is also the value of SAMPLE_ANNOTATION_TYPE_ACTION_REPAINT, EXTRACT_ACTION_REPAINT
	 * and LABELED_EXTRACT_ACTION_REPAINT.
	 */
	static public String PLATE_ACTION_REPAINT="repaint";
	static public String PLATE_ACTION_SUBMIT="submit";
	static public String PLATE_ACTION_SUBMIT_BUFFERS="submit_buffers";	
	
	/**
	 * "plate_Wells_Vector" mixes underscores and case; it must be matched exactly as written.
	 */
	static public String PLATE_WELLS="plate_Wells_Vector";
	
	//Buffers	
	static public String BUFFERS="Buffers";
	static public String BUFFERS_RETURN_PAGE="BuffersReturnPage";
	static public String BUFFERS_ACTION_SORT_BY_ID="sort_by_id";
	static public String BUFFERS_ACTION_SORT_BY_NAME="sort_by_name";
	static public String BUFFERS_ACTION_SORT_BY_PROVIDER="sort_by_provider";
	static public String BUFFERS_ACTION_SORT_BY_DESCRIPTION="sort_by_description";
	
	static public String BUFFER="Buffer";	
	static public String BUFFER_ID="BufferID";
	/**
	 * "Providers" equals the PROVIDERS list key and PLATE_TYPE_PROVIDERS.
	 */
	static public String BUFFER_PROVIDERS="Providers";
	static public String BUFFER_ACTION_DELETE="delete";
	static public String BUFFER_ACTION_EDIT="edit";	
	static public String BUFFER_ACTION_NEW="new";
	static public String BUFFER_ACTION_SUBMIT="submit";	
	
	static public int BUFFER_DESCRIPTION_MAXLENGTH=50;	
	
	//SolidSupports	
	static public String SOLIDSUPPORTS="SolidSupports";
	static public String SOLIDSUPPORTS_RETURN_PAGE="SolidSupportsReturnPage";
	static public String SOLIDSUPPORTS_ACTION_SORT_BY_ID="sort_by_id";
	static public String SOLIDSUPPORTS_ACTION_SORT_BY_PROVIDERSBATCHID="sort_by_providersbatchid";
	static public String SOLIDSUPPORTS_ACTION_SORT_BY_PROVIDER="sort_by_provider";
	/**
	 * RECEIVINGDATE sorts as the generic "sort_by_date", and CATALOGNUMBER below as
	 * "sort_by_catalognr"; the values do not follow the field names.
	 */
	static public String SOLIDSUPPORTS_ACTION_SORT_BY_RECEIVINGDATE="sort_by_date";
	static public String SOLIDSUPPORTS_ACTION_SORT_BY_SUPPORTTYPE="sort_by_supporttype";
	static public String SOLIDSUPPORTS_ACTION_SORT_BY_SUPPORTDIMENSION="sort_by_supportdimension";
	static public String SOLIDSUPPORTS_ACTION_SORT_BY_CATALOGNUMBER="sort_by_catalognr";
	static public String SOLIDSUPPORTS_ACTION_SORT_BY_PRESPOTTED="sort_by_prespotted";
	static public String SOLIDSUPPORTS_ACTION_SORT_BY_DESCRIPTION="sort_by_description";
	
	static public String SOLIDSUPPORTS_ACTION_UPDATE="update";
	static public String SOLIDSUPPORTS_ACTION_DISPLAY_ALL="display_all";
	static public String SOLIDSUPPORTS_ACTION_DISPLAY_DEFAULT="display_default";
	static public String SOLIDSUPPORTS_ACTION_SUBMIT="submit";
	static public String SOLIDSUPPORTS_FORM="SolidSupportsForm";
	
	static public String SOLIDSUPPORT="SolidSupport";
	static public String SOLIDSUPPORT_ID="SolidSupportID";	
	static public int SOLIDSUPPORT_DESCRIPTION_MAXLENGTH=50;	
	static public String SOLIDSUPPORT_ACTION_DELETE="delete";
	static public String SOLIDSUPPORT_ACTION_EDIT="edit";
	static public String SOLIDSUPPORT_ACTION_NEW="new";
	static public String SOLIDSUPPORT_ACTION_SUBMIT="submit";
	static public String SOLIDSUPPORT_FORM="SolidSupportForm";
	static public String SOLIDSUPPORT_PROVIDERS_VECTOR="SolidSupportProvidersVector";
	static public String SOLIDSUPPORT_SUPPORTTYPES_VECTOR="SolidSupporttypesVector";
	/**
	 * "submit_types" is shared with PROTOCOL_ACTION_SUBMIT_TYPES.
	 */
	static public String SOLIDSUPPORT_ACTION_SUBMIT_TYPES="submit_types";
	static public String SOLIDSUPPORT_ACTION_SUBMIT_PROVIDERS="submit_providers";
	
	//SolidSupportTypes	
	static public String SOLIDSUPPORTTYPES="Solidsupportstypes";
	/**
	 * The list key above is "Solidsupportstypes", with a lower-case s after "Solid" and an extra
	 * "s" before "types"; the form and record keys below keep the same spelling.
	 */
	static public String SOLIDSUPPORTTYPES_RETURN_PAGE="SolidsupportstypesReturnPage";
	static public String SOLIDSUPPORTTYPES_ACTION_SORT_BY_ID="sort_by_id";
	static public String SOLIDSUPPORTTYPES_ACTION_SORT_BY_TYPE="sort_by_type";
	static public String SOLIDSUPPORTTYPES_ACTION_SORT_BY_DESCRIPTION="sort_by_description";

	static public String SOLIDSUPPORTTYPES_ACTION_SUBMIT="submit";
	static public String SOLIDSUPPORTTYPES_FORM="SolidsupportstypesForm";
	
	static public String SOLIDSUPPORTTYPE="Solidsupportstype";	
	static public String SOLIDSUPPORTTYPE_ID="SolidsupportstypeID";
	static public int SOLIDSUPPORTTYPE_DESCRIPTION_MAXLENGTH=50;
	static public String SOLIDSUPPORTTYPE_ACTION_DELETE="delete";
	static public String SOLIDSUPPORTTYPE_ACTION_EDIT="edit";
	static public String SOLIDSUPPORTTYPE_ACTION_NEW="new";
	static public String SOLIDSUPPORTTYPE_ACTION_SUBMIT="submit";
	/**
	 * This form key and SOLIDSUPPORTTYPES_FORM differ only by the "s" before "Form".
	 */
	static public String SOLIDSUPPORTTYPE_FORM="SolidsupportstypeForm";
		
	//CoatedSupports	
	static public String COATEDSUPPORTS="Coatedsupports";
	static public String COATEDSUPPORTS_RETURN_PAGE="CoatedsupportsReturnPage";
	static public String COATEDSUPPORTS_ACTION_SORT_BY_ID="sort_by_id";
	static public String COATEDSUPPORTS_ACTION_SORT_BY_SOLIDSUPPORTBATCH="sort_by_solidsupportbatch";
	static public String COATEDSUPPORTS_ACTION_SORT_BY_COATEDSUPPORTBATCHID="sort_by_coatedsupportbatchid";
	static public String COATEDSUPPORTS_ACTION_SORT_BY_SURFACETYPE="sort_by_surfacetype";
	static public String COATEDSUPPORTS_ACTION_SORT_BY_PROTOCOL="sort_by_protocol";
	static public String COATEDSUPPORTS_ACTION_SORT_BY_COATINGDATE="sort_by_coatingdate";
	static public String COATEDSUPPORTS_ACTION_SORT_BY_SUBMITTER="sort_by_submitter";
	static public String COATEDSUPPORTS_ACTION_SORT_BY_DESCRIPTION="sort_by_description";
	static public String COATEDSUPPORTS_ACTION_UPDATE="update";
	static public String COATEDSUPPORTS_ACTION_DISPLAY_ALL="display_all";
	static public String COATEDSUPPORTS_ACTION_DISPLAY_DEFAULT="display_default";
	static public String COATEDSUPPORTS_ACTION_SUBMIT="submit";
	static public String COATEDSUPPORTS_FORM="CoatedsupportsForm";
	
	static public String COATEDSUPPORT="Coatedsupport";	
	static public String COATEDSUPPORT_ID="CoatedsupportID";
	/**
	 * Unlike other form keys, this one has an underscore before "Form" ("Coatedsupport_Form"), so
	 * it is not "CoatedsupportForm".
	 */
	static public String COATEDSUPPORT_FORM="Coatedsupport_Form";
	static public String COATEDSUPPORT_VECTOR_PROTOCOLS="Coatedsupport_protocols";	
	static public String COATEDSUPPORT_VECTOR_SOLIDSUPPORTS="Coatedsupport_solidsupport";
	static public String COATEDSUPPORT_VECTOR_SURFACETYPES="Coatedsupport_surfacetype";
	static public String COATEDSUPPORT_VECTOR_USERS="Coatedsupport_users";
	static public int COATEDSUPPORT_DESCRIPTION_MAXLENGTH=50;
	static public String COATEDSUPPORT_ACTION_DELETE="delete";
	static public String COATEDSUPPORT_ACTION_EDIT="edit";
	static public String COATEDSUPPORT_ACTION_NEW="new";
	static public String COATEDSUPPORT_ACTION_SUBMIT="submit";
	static public String COATEDSUPPORT_ACTION_SUBMIT_SURFACE="submit_surface";
	static public String COATEDSUPPORT_ACTION_SUBMIT_SOLIDSUPPORTS="submit_solidsupports";
	static public String COATEDSUPPORT_ACTION_SUBMIT_PROTOCOLS="submit_protocols";
	/**
	 * "submit_generate_id" ends with the text of COATEDSUPPORT_ACTION_GENERATE_ID on the next
	 * line, so an endsWith or contains test on "generate_id" matches both.
	 */
	static public String COATEDSUPPORT_ACTION_SUBMIT_GENERATEID="submit_generate_id";
	static public String COATEDSUPPORT_ACTION_GENERATE_ID="generate_id";
	
	//Surfacetypes	
	static public String SURFACETYPES="surfacetypes";
	/**
	 * The surface-type list key above and SURFACETYPE below start with a lower-case s, while this
	 * return page and SURFACETYPES_FORM start with an upper-case S.
	 */
	static public String SURFACETYPES_RETURN_PAGE="SurfacetypesReturnPage";
	static public String SURFACETYPES_ACTION_SORT_BY_ID="sort_by_id";
	static public String SURFACETYPES_ACTION_SORT_BY_SURFACE="sort_by_surface";
	static public String SURFACETYPES_ACTION_SORT_BY_DESCRIPTION="sort_by_description";
	static public String SURFACETYPES_ACTION_SORT_BY_ABBREVIATION="sort_by_abbreviation";
	static public String SURFACETYPES_ACTION_SUBMIT="submit";
	static public String SURFACETYPES_FORM="SurfacetypesForm";
	
	static public String SURFACETYPE="surfacetype";
	static public String SURFACETYPE_ID="SurfacetypeID";
	static public int SURFACETYPE_DESCRIPTION_MAXLENGTH=50;
	static public String SURFACETYPE_ACTION_DELETE="delete";
	static public String SURFACETYPE_ACTION_EDIT="edit";
	static public String SURFACETYPE_ACTION_NEW="new";
	static public String SURFACETYPE_ACTION_SUBMIT="submit";
	static public String SURFACETYPE_FORM="surfacetypeForm";
	
	//Success message
	static public String SUCCESS_MESSAGE="SucessMessage";
	
	//Sample origin	
	static public String SAMPLE_ORIGIN="SampleOrigin";
	/**
	 * The SUCCESS_MESSAGE key above is the literal "SucessMessage", which a literal lookup must
	 * match. SampleOrigin keys are unrelated to BIOLOGICAL_SAMPLE_ORIGIN
	 * ("BiologicalSampleOrigin").
	 */
	static public String SAMPLE_ORIGIN_ID="SampleOriginID";
	static public String SAMPLE_ORIGINS="SampleOrigins";
	static public String SAMPLE_ORIGINS_RETURN_PAGE="SampleOriginsReturnPage";
	/**
	 * The value starts "SampleOrigin", singular, although the field name says ORIGINS.
	 */
	static public String SAMPLE_ORIGINS_EDITABLE="SampleOriginEditable";
	
	static public String SAMPLE_ORIGINS_ACTION_ADD="add";
	static public String SAMPLE_ORIGINS_ACTION_EDIT="edit";
	static public String SAMPLE_ORIGINS_ACTION_SELECT="select";
	static public String SAMPLE_ORIGINS_ACTION_RENAME="rename";
	static public String SAMPLE_ORIGINS_ACTION_SUBMIT="submit";
	/**
	 * "neworganism" starts with "new", so startsWith("new") matches both SAMPLE_ORIGINS_ACTION_NEW
	 * and SAMPLE_ORIGINS_ACTION_NEWORGANISM; only equals splits them.
	 */
	static public String SAMPLE_ORIGINS_ACTION_NEW="new";
	static public String SAMPLE_ORIGINS_ACTION_SCROLL="scroll";
	static public String SAMPLE_ORIGINS_ACTION_NEWORGANISM="neworganism";
	
	//Sample Annotation Types	
	static public String SAMPLE_ANNOTATION_TYPES="SampleAnnotationTypes";
	static public String SAMPLE_ANNOTATION_TYPES_RETURN_PAGE="SampleAnnotationTypesReturnPage";
	/**
	 * Six distinct keys built by adding one of two letter groups and one of three letter pairs to
	 * "SampleAnnotationTypes"; no two of them are equal.
	 */
	static public String SAMPLE_ANNOTATION_TYPES_BSP_GI="SampleAnnotationTypesBSPGI";
	static public String SAMPLE_ANNOTATION_TYPES_BSP_TI="SampleAnnotationTypesBSPTI";
	static public String SAMPLE_ANNOTATION_TYPES_BSP_CC="SampleAnnotationTypesBSPCC";
	static public String SAMPLE_ANNOTATION_TYPES_BMM_GI="SampleAnnotationTypesBMMGI";
	static public String SAMPLE_ANNOTATION_TYPES_BMM_TI="SampleAnnotationTypesBMMTI";
	static public String SAMPLE_ANNOTATION_TYPES_BMM_CC="SampleAnnotationTypesBMMCC";
	static public String SAMPLE_ANNOTATION_TYPES_ACTION_SORT_BY_ID="sort_by_id";
	static public String SAMPLE_ANNOTATION_TYPES_ACTION_SORT_BY_NAME="sort_by_name";
	static public String SAMPLE_ANNOTATION_TYPES_ACTION_SORT_BY_TYPE="sort_by_type";
	static public String SAMPLE_ANNOTATION_TYPES_ACTION_SORT_BY_ASSIGNMENT="sort_by_assignment";
	static public String SAMPLE_ANNOTATION_TYPES_ACTION_SORT_BY_REQUIRED="sort_by_required";
	static public String SAMPLE_ANNOTATION_TYPES_ACTION_SORT_BY_OPTION="sort_by_option";
	/**
	 * The DEFAULT sort value is "sort_by_default_value", longer than the field name suggests.
	 */
	static public String SAMPLE_ANNOTATION_TYPES_ACTION_SORT_BY_DEFAULT="sort_by_default_value";
	
	static public String SAMPLE_ANNOTATION_TYPE="SampleAnnotationType";
	static public String SAMPLE_ANNOTATION_TYPE_ID="SampleAnnotationTypeID";
	/**
	 * "TypeIds" equals BIOLOGICAL_SAMPLE_TYPEIDS, so both fields name one entry.
	 */
	static public String SAMPLE_ANNOTATION_TYPE_TYPEIDS="TypeIds";
	
	static public String SAMPLE_ANNOTATION_TYPE_ACTION_NEW="new";
	static public String SAMPLE_ANNOTATION_TYPE_ACTION_EDIT="edit";
	static public String SAMPLE_ANNOTATION_TYPE_ACTION_SUBMIT="submit";
	static public String SAMPLE_ANNOTATION_TYPE_ACTION_REPAINT="repaint";
	static public String SAMPLE_ANNOTATION_TYPE_ACTION_DELETE="delete";
	/**
	 * The limit here applies to an option field rather than a description; its value is 40.
	 */
	static public int SAMPLE_ANNOTATION_TYPE_OPTION_MAXLENGTH=40;

	//Biological Samples	
	static public String BIOLOGICAL_SAMPLES="BiologicalSamples";
	static public String BIOLOGICAL_SAMPLES_RETURN_PAGE="BiologicalSamplesReturnPage";
	static public String BIOLOGICAL_SAMPLES_ACTION_SORT_BY_ID="sort_by_id";
	static public String BIOLOGICAL_SAMPLES_ACTION_SORT_BY_SAMPLE_ID="sort_by_sample_id";
	static public String BIOLOGICAL_SAMPLES_ACTION_SORT_BY_NAME="sort_by_name";
	static public String BIOLOGICAL_SAMPLES_ACTION_SORT_BY_OPERATOR="sort_by_operator";
	static public String BIOLOGICAL_SAMPLES_ACTION_SORT_BY_SAMPLE_ORIGIN="sort_by_sample_origin";	
	/**
	 * DATE sorts here as "sort_by_sample_date", not the generic "sort_by_date".
	 */
	static public String BIOLOGICAL_SAMPLES_ACTION_SORT_BY_DATE="sort_by_sample_date";
	static public String BIOLOGICAL_SAMPLES_ACTION_SORT_BY_PROVIDER="sort_by_provider";
	static public String BIOLOGICAL_SAMPLES_ACTION_SORT_BY_DESCRIPTION="sort_by_description";
	static public String BIOLOGICAL_SAMPLES_ACTION_SUBMIT="submit";
	static public String BIOLOGICAL_SAMPLES_ACTION_UPDATE="update";
	static public String BIOLOGICAL_SAMPLES_ACTION_DISPLAY_ALL="display_all";
	static public String BIOLOGICAL_SAMPLES_ACTION_DISPLAY_DEFAULT="display_default";
	static public String BIOLOGICAL_SAMPLES_FORM="BiologicalSamplesForm";
	
	/**
	 * "GenerateID" uses camel case, while the other generate actions are "generate_id"; they are
	 * unequal even under equalsIgnoreCase because of the underscore.
	 */
	static public String BIOLOGICAL_SAMPLE_ACTION_GENERATE_ID="GenerateID";
	static public String BIOLOGICAL_SAMPLE="BiologicalSample";
	static public String BIOLOGICAL_SAMPLE_ID="BiologicalSampleID";
	static public String BIOLOGICAL_SAMPLE_ORIGIN="BiologicalSampleOrigin";
	static public String BIOLOGICAL_SAMPLE_PROVIDERS="BiologicalSampleProviders";
	static public String BIOLOGICAL_SAMPLE_FORM="BiologicalSampleForm";
	/**
	 * "TypeIds" is also SAMPLE_ANNOTATION_TYPE_TYPEIDS.
	 */
	static public String BIOLOGICAL_SAMPLE_TYPEIDS="TypeIds";
	static public String BIOLOGICAL_SAMPLE_ACTION_NEW="new";	
	static public String BIOLOGICAL_SAMPLE_ACTION_EDIT="edit";
	static public String BIOLOGICAL_SAMPLE_ACTION_SUBMIT="submit";	
	static public String BIOLOGICAL_SAMPLE_ACTION_SUBMIT_SAMPLE_ORIGIN="submit_sample_origin";
	static public String BIOLOGICAL_SAMPLE_ACTION_DELETE="delete";	
	static public int BIOLOGICAL_SAMPLE_DESCRIPTION_MAXLENGTH=40;
		
	//Extracts	
	static public String EXTRACTS="Extracts";
	static public String EXTRACTS_RETURN_PAGE="ExtractsReturnPage";
	static public String EXTRACTS_ACTION_SORT_BY_ID="sort_by_id";
	static public String EXTRACTS_ACTION_SORT_BY_EXTRACT_ID="sort_by_extract_id";
	static public String EXTRACTS_ACTION_SORT_BY_OPERATOR="sort_by_operator";
	static public String EXTRACTS_ACTION_SORT_BY_NAME="sort_by_name";
	static public String EXTRACTS_ACTION_SORT_BY_TYPE="sort_by_type";
	static public String EXTRACTS_ACTION_SORT_BY_SAMPLE="sort_by_sample";
	static public String EXTRACTS_ACTION_SORT_BY_PARENT_EXTRACT="sort_by_parent_extract";
	static public String EXTRACTS_ACTION_SORT_BY_DATE="sort_by_date";
	static public String EXTRACTS_ACTION_SORT_BY_METHOD="sort_by_method";
	static public String EXTRACTS_ACTION_SORT_BY_PROTOCOL="sort_by_protocol";
	static public String EXTRACTS_ACTION_SORT_BY_QUANTITY="sort_by_quantity";
	/**
	 * "sort_by_quantity_left" starts with "sort_by_quantity", the value on the line before, so a
	 * prefix test cannot tell them apart.
	 */
	static public String EXTRACTS_ACTION_SORT_BY_QUANTITY_LEFT="sort_by_quantity_left";
	static public String EXTRACTS_ACTION_SORT_BY_DESCRIPTION="sort_by_description";
	static public String EXTRACTS_ACTION_SUBMIT="submit";
	static public String EXTRACTS_ACTION_UPDATE="update";
	static public String EXTRACTS_ACTION_DISPLAY_ALL="display_all";
	static public String EXTRACTS_ACTION_DISPLAY_DEFAULT="display_default";
	static public String EXTRACTS_FORM="ExtractsForm";
	
	static public String EXTRACT="Extract";
	static public String EXTRACT_ID="ExtractID";
	static public String EXTRACT_FORM="ExtractForm";
	/**
	 * "ExtractExtractTypes" is a different key from EXTRACT_TYPES ("ExtractTypes").
	 */
	static public String EXTRACT_EXTRACT_TYPES="ExtractExtractTypes";
	static public String EXTRACT_SAMPLES="ExtractSamples";
	static public String EXTRACT_PARENT_EXTRACTS="ParentExtracts";
	static public String EXTRACT_PROTOCOLS="ExtractProtocols";
	static public String EXTRACT_METHODS="ExtractMethods";
	static public String EXTRACT_ACTION_NEW="new";	
	static public String EXTRACT_ACTION_EDIT="edit";
	static public String EXTRACT_ACTION_SUBMIT="submit";
	static public String EXTRACT_ACTION_GENERATE_ID="generate_id";
	static public String EXTRACT_ACTION_SUBMIT_EXTRACT_TYPES="submit_extract_types";
	static public String EXTRACT_ACTION_SUBMIT_METHODS="submit_methods";
	static public String EXTRACT_ACTION_REPAINT="repaint";
	static public String EXTRACT_ACTION_DELETE="delete";
	/**
	 * The extract group has two limits, both 40, one for an option field and one for the
	 * description.
	 */
	static public int EXTRACT_OPTION_MAXLENGTH=40;
	static public int EXTRACT_DESCRIPTION_MAXLENGTH=40;
	
    //Extract Types	
	static public String EXTRACT_TYPES="ExtractTypes";
	/**
	 * The extract-types group repeats the organism layout: id, name, abbreviation and description
	 * sorts; new, edit, submit and delete; and a limit of 40.
	 */
	static public String EXTRACT_TYPES_RETURN_PAGE="ExtractTypesReturnPage";
	static public String EXTRACT_TYPES_ACTION_SORT_BY_ID="sort_by_id";
	static public String EXTRACT_TYPES_ACTION_SORT_BY_NAME="sort_by_name";
	static public String EXTRACT_TYPES_ACTION_SORT_BY_ABBREVIATION="sort_by_abbreviation";
	static public String EXTRACT_TYPES_ACTION_SORT_BY_DESCRIPTION="sort_by_description";
	
	static public String EXTRACT_TYPE="ExtractType";
	static public String EXTRACT_TYPE_ID="ExtractTypeID";
	static public String EXTRACT_TYPE_ACTION_NEW="new";	
	static public String EXTRACT_TYPE_ACTION_EDIT="edit";
	static public String EXTRACT_TYPE_ACTION_SUBMIT="submit";
	static public String EXTRACT_TYPE_ACTION_DELETE="delete";
	static public int EXTRACT_TYPE_DESCRIPTION_MAXLENGTH=40;
    
	//Labeled Extracts	
	static public String LABELED_EXTRACTS="LabeledExtracts";
	static public String LABELED_EXTRACTS_RETURN_PAGE="LabeledExtractsReturnPage";
	static public String LABELED_EXTRACTS_ACTION_SORT_BY_ID="sort_by_id";
	static public String LABELED_EXTRACTS_ACTION_SORT_BY_LABELED_EXTRACT_ID="sort_by_labeled_extract_id";
	static public String LABELED_EXTRACTS_ACTION_SORT_BY_OPERATOR="sort_by_operator";
	static public String LABELED_EXTRACTS_ACTION_SORT_BY_NAME="sort_by_name";
	static public String LABELED_EXTRACTS_ACTION_SORT_BY_DATE="sort_by_date";
	static public String LABELED_EXTRACTS_ACTION_SORT_BY_EXTRACT="sort_by_extract";
	static public String LABELED_EXTRACTS_ACTION_SORT_BY_LABEL_INCORPORATION_METHOD="sort_by_label_incorporation_method";	
	static public String LABELED_EXTRACTS_ACTION_SORT_BY_LABEL="sort_by_label";
	/**
	 * As with extracts, "sort_by_quantity_left" on the next line begins with this value.
	 */
	static public String LABELED_EXTRACTS_ACTION_SORT_BY_QUANTITY="sort_by_quantity";
	static public String LABELED_EXTRACTS_ACTION_SORT_BY_QUANTITY_LEFT="sort_by_quantity_left";
	static public String LABELED_EXTRACTS_ACTION_SORT_BY_PROTOCOL="sort_by_protocol";
	static public String LABELED_EXTRACTS_ACTION_SORT_BY_DESCRIPTION="sort_by_description";
	static public String LABELED_EXTRACTS_ACTION_SUBMIT="submit";
	static public String LABELED_EXTRACTS_ACTION_UPDATE="update";
	static public String LABELED_EXTRACTS_ACTION_DISPLAY_ALL="display_all";
	static public String LABELED_EXTRACTS_ACTION_DISPLAY_DEFAULT="display_default";
	static public String LABELED_EXTRACTS_FORM="LabeledExtractsForm";
	
	static public String LABELED_EXTRACT="LabeledExtract";
	static public String LABELED_EXTRACT_ID="LabeledExtractID";
	static public String LABELED_EXTRACT_FORM="LabeledExtractForm";
	/**
	 * "LabeledExtractExtracts" is not equal to the EXTRACTS list key ("Extracts").
	 */
	static public String LABELED_EXTRACT_EXTRACTS="LabeledExtractExtracts";
	static public String LABELED_EXTRACT_LABELS="LabeledExtractLabels";
	static public String LABELED_EXTRACT_PROTOCOLS="LabeledExtractProtocols";		
	static public String LABELED_EXTRACT_ACTION_NEW="new";
	static public String LABELED_EXTRACT_ACTION_EDIT="edit";
	static public String LABELED_EXTRACT_ACTION_GENERATE_ID="generate_id";
	static public String LABELED_EXTRACT_ACTION_SUBMIT="submit";
	static public String LABELED_EXTRACT_ACTION_SUBMIT_LABELS="submit_labels";
	/**
	 * "submit_labels" and "submit_extracts" both start with "submit_", as does the submit itself
	 * only when the underscore is dropped; "submit" alone does not start with "submit_".
	 */
	static public String LABELED_EXTRACT_ACTION_SUBMIT_EXTRACTS="submit_extracts";
	static public String LABELED_EXTRACT_ACTION_REPAINT="repaint";
	static public String LABELED_EXTRACT_ACTION_DELETE="delete";
	static public int LABELED_EXTRACT_DESCRIPTION_MAXLENGTH=40;

	//Arraydesign
	static public String ARRAYDESIGN="Arraydesign";
	/**
	 * The single array-design group has no return-page key or sorts; those belong to the
	 * ARRAYDESIGNS group below.
	 */
	static public String ARRAYDESIGN_ID="ArraydesignID";
	static public int ARRAYDESIGN_DESCRIPTION_MAXLENGTH=50;
	static public String ARRAYDESIGN_ACTION_DELETE="delete";
	static public String ARRAYDESIGN_ACTION_EDIT="edit";
	static public String ARRAYDESIGN_ACTION_NEW="new";	
	/**
	 * "parsing" and "arrange" occur only in this group's actions.
	 */
	static public String ARRAYDESIGN_ACTION_PARSING="parsing";	
	static public String ARRAYDESIGN_ACTION_ARRANGE="arrange";	
	static public String ARRAYDESIGN_ACTION_SUBMIT="submit";
	static public String ARRAYDESIGN_FORM="ArraydesignForm";
	static public String ARRAYDESIGN_VECTOR_PLATFORM="ArraydesignPlatforms";
	static public String ARRAYDESIGN_VECTOR_PROTOCOL="ArraydesignProtocols";
	static public String ARRAYDESIGN_VECTOR_FILE="ArraydesignFiles";
	static public String ARRAYDESIGN_VECTOR_PARSINGRESULT="ArraydesignParsingResult";
	/**
	 * The only key in this group named VO rather than VECTOR; its value follows the same
	 * "Arraydesign" prefix as its neighbours.
	 */
	static public String ARRAYDESIGN_VO_PARSINGHEADER="ArraydesignParsingHeader";
	static public String ARRAYDESIGN_VECTOR_PLATES="ArraydesignPlates";
	static public String ARRAYDESIGN_VECTOR_ALL_DB_PLATES="ArraydesignAllDbPlates";

	//Arraydesigns
	static public String ARRAYDESIGNS="Arraydesigns";
	/**
	 * The return-page value is "ArraydesignssReturnPage" with a double "s", and lookups must use
	 * exactly that.
	 */
	static public String ARRAYDESIGNS_RETURN_PAGE="ArraydesignssReturnPage";
	static public String ARRAYDESIGNS_ACTION_SORT_BY_ID="sort_by_id";
	static public String ARRAYDESIGNS_ACTION_SORT_BY_NAME="sort_by_name";
	static public String ARRAYDESIGNS_ACTION_SORT_BY_PLATFORM="sort_by_platform";
	/**
	 * ROWNUMBER, COLNUMBER and BLOCKNUMBER sort as "sort_by_row", "sort_by_col" and
	 * "sort_by_block", shorter than the field names.
	 */
	static public String ARRAYDESIGNS_ACTION_SORT_BY_ROWNUMBER="sort_by_row";
	static public String ARRAYDESIGNS_ACTION_SORT_BY_COLNUMBER="sort_by_col";
	static public String ARRAYDESIGNS_ACTION_SORT_BY_BLOCKNUMBER="sort_by_block";
	static public String ARRAYDESIGNS_ACTION_SORT_BY_DESCRIPTION="sort_by_descr";
	static public String ARRAYDESIGNS_ACTION_SORT_BY_ADDEDDATE="sort_by_addeddate";
	static public String ARRAYDESIGNS_ACTION_SORT_BY_PRINTED="sort_by_printed";
	static public String ARRAYDESIGNS_ACTION_SORT_BY_PRINTMAPNAME="sort_by_printmapname";
	static public String ARRAYDESIGNS_ACTION_SORT_BY_SUBMITTER="sort_by_submitter";
	static public String ARRAYDESIGNS_ACTION_SORT_BY_PROTOCOL="sort_by_protocol";
	
	static public String ARRAYDESIGNS_ACTION_UPDATE="update";
	static public String ARRAYDESIGNS_ACTION_DISPLAY_ALL="display_all";
	static public String ARRAYDESIGNS_ACTION_DISPLAY_DEFAULT="display_default";
	static public String ARRAYDESIGNS_ACTION_SUBMIT="submit";
	static public String ARRAYDESIGNS_FORM="ArraydesignsForm";
	
	//Arraybatch
	static public String ARRAYBATCH="Arraybatch";
	/**
	 * The array-batch group also has no return-page key or sorts of its own; the ARRAYBATCHES
	 * group below holds the list values.
	 */
	static public String ARRAYBATCH_ID="ArraybatchID";	
	static public int ARRAYBATCH_DESCRIPTION_MAXLENGTH=50;
	/**
	 * Three status values, each starting with "status_"; they are plain strings and nothing here
	 * fixes an order among them.
	 */
	static public String ARRAYBATCH_STATUS_NEW="status_new";
	static public String ARRAYBATCH_STATUS_IDGENERATED="status_idgenerated";
	static public String ARRAYBATCH_STATUS_SHOWARRAYS="status_showarrays";
	static public String ARRAYBATCH_ACTION_DELETE="delete";
	static public String ARRAYBATCH_ACTION_EDIT="edit";
	static public String ARRAYBATCH_ACTION_NEW="new";	
	static public String ARRAYBATCH_ACTION_SUBMIT="submit";
	/**
	 * These four actions begin with "submit" without an underscore and mix case
	 * ("submitGeneratebatchid", "submitSingleArrays", "submitDone"), so startsWith("submit")
	 * matches them together with ARRAYBATCH_ACTION_SUBMIT; only equals separates the five.
	 */
	static public String ARRAYBATCH_ACTION_FEATUREATTACHMENT="submitfeatureattachment";
	static public String ARRAYBATCH_ACTION_GENERATE_BATCHID="submitGeneratebatchid";
	static public String ARRAYBATCH_ACTION_GENERATE_SINGLEARRAYS="submitSingleArrays";
	static public String ARRAYBATCH_ACTION_DONE="submitDone";
	static public String ARRAYBATCH_FORM="ArraybatchForm";
	static public String ARRAYBATCH_VECTOR_PROTOCOL="ArraybatchProtocols";
	static public String ARRAYBATCH_VECTOR_ARRAYTYPES="ArraybatchArraytypes";
	static public String ARRAYBATCH_VECTOR_COATEDSUPPORTS="ArraybatchCoatedsupports";
	static public String ARRAYBATCH_VECTOR_FEATUREATTACHMENTS="ArraybatchfeatureAttachments";
	static public String ARRAYBATCH_VECTOR_SLIDES="ArraybatchSlides";
	/**
	 * "ArraybatchTab" is distinct from the general TAB key ("Tab").
	 */
	static public String ARRAYBATCH_TAB="ArraybatchTab";
	
	/**
	 * Two type values, "Selfmade" and "Commercial"; comparison against them is case-sensitive.
	 */
	static public String ARRAYBATCH_TYPE_SELFMADE="Selfmade";
	static public String ARRAYBATCH_TYPE_COMMERCIAL="Commercial";
	
	//Arraybatches
	static public String ARRAYBATCHES="Arraybatches";
	static public String ARRAYBATCHES_RETURN_PAGE="ArraybatchesReturnPage";
	/**
	 * The array-batches list group defines only one sort value, "sort_by_id", unlike the other
	 * list groups.
	 */
	static public String ARRAYBATCHES_ACTION_SORT_BY_ID="sort_by_id";
	static public String ARRAYBATCHES_ACTION_UPDATE="update";
	static public String ARRAYBATCHES_ACTION_DISPLAY_ALL="display_all";
	static public String ARRAYBATCHES_ACTION_DISPLAY_DEFAULT="display_default";
	static public String ARRAYBATCHES_ACTION_SUBMIT="submit";
	static public String ARRAYBATCHES_FORM="ArraybatchesForm";
	
}
