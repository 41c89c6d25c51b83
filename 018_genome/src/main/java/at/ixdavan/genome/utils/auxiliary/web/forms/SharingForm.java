/*
 * Struts form bean for sharing one item with chosen users: it holds the item's id and name, the
 * return pages, a transaction time and a fixed array of selected user strings. The indexed getter
 * and setter let Struts bind indexed request parameters into the array. reset swaps in a fresh
 * array before each population, and validate never reports errors.
 */
package at.ixdavan.genome.utils.auxiliary.web.forms;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * handles sharing of an item with selected users
 */

public class SharingForm extends ActionForm {

	/**
	 * An instance constant, not static, that fixes the array size; valid indexes are 0 to 255.
	 */
	public final int SHARING_MAX_NUMBER_OF_USERS = 256;
	/**
	 * Each slot stays null unless a request sets it, so readers must skip null entries.
	 */
	private String[] userSelected_ = new String[SHARING_MAX_NUMBER_OF_USERS];
	private String formAction_ = "";
	private String returnPage_ = "";
	private String id_;
	private String itemName_;
	private String sourceReturnPage_;
	/**
	 * Stays null until set, unlike returnPage_ and formAction_, which start empty.
	 */
	private String transactionTime_ = null;

	public SharingForm() {
		this.itemName_ = null;
		this.sourceReturnPage_ = "";
		this.id_ = null;
	}


	public String getFormAction() {
		return formAction_;
	}

	public String getId() {
		return this.id_;
	}

	public String getItemName() {
		return itemName_;
	}

	public String getReturnPage() {
		return returnPage_;
	}

	public String getSourceReturnPage() {
		return this.sourceReturnPage_;
	}

	public String getTransactionTime() {
		return this.transactionTime_;
	}

	/**
	 * An index outside 0 to 255 throws ArrayIndexOutOfBoundsException, here and in
	 * setUserSelected.
	 */
	public String getUserSelected(int index) {
		return userSelected_[index];
	}

	public void setFormAction(String action) {
		formAction_ = action;
	}

	public void setId(String id) {
		this.id_ = id;
	}

	public void setItemName(String fileName) {
		itemName_ = fileName;
	}

	public void setReturnPage(String page) {
		returnPage_ = page;
	}

	public void setSourceReturnPage(String returnPage) {
		this.sourceReturnPage_ = returnPage;
	}

	public void setTransactionTime(String transactionTime) {
		this.transactionTime_ = transactionTime;
	}

	public void setUserSelected(int i, String selected) {
		userSelected_[i] = selected;
	}

	/**
	 * Replaces the array so that selections from an earlier request do not carry over into this
	 * one; without it, unticked users would stay selected.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		super.reset(mapping, request);
		userSelected_ = new String[SHARING_MAX_NUMBER_OF_USERS];
	}


	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		return new ActionErrors();
	}
}
