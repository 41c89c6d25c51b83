package at.ixdavan.genome.tma.ejb.vos;

import at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;

import java.io.Serializable;
import java.util.Date;

public class SectionReportVO implements Serializable {

	private Long barcodeId;
	
	private String sectionnumber;
	
	private Long userid;

	private Date date;

	private String series;

	private String thickness;
	
	private Long sectionId;

	/**
	 * @custom:Supertypes {}
	 * @generated
	 * @modelguid {DD82D725-89FC-463C-8492-D94ED2E1A496}
	 */
	private SubmitterVO userVO = null;
	
	private String customer;
	
	private String username;
	
	private String person;

	private String cutter;	

	private String microtometype;	

	private String slidetype;
	
	private String paraffintype;

	private String storage;
	
	private String arrayblockname;
	
	private String arrayblockbarcode;
	
	private String deletable = null;	// null or "on"
	
	private String algorithmStartable = null;
	
	public SectionReportVO(){
		
	}

	/**
	 * @generated
	 */
	public SectionReportVO(SectionVO vo) {
		this.barcodeId = vo.getBarcodeId();
		this.sectionnumber = vo.getSectionnumber().toString();
		this.userVO = vo.getUserVO();
		this.userid = vo.getUserid();
		this.username = ((ExtendedUserVO) this.userVO).getFullname();
		this.date = vo.getDate();
		this.series = vo.getSeries().toString();
		this.thickness = vo.getThickness().toString();
		this.cutter = vo.getDatadictionaryCutter().getDatavalue();
		this.customer = vo.getDatadictionaryCustomer().getDatavalue();
		this.microtometype = vo.getDatadictionaryMicrotometype().getDatavalue();
		this.slidetype = vo.getDatadictionarySlidetype().getDatavalue();
		this.storage = vo.getDatadictionaryStorage().getDatavalue();
		this.paraffintype = vo.getDatadictionaryParaffintype().getDatavalue();
		this.sectionId = vo.getSectionId();
		this.person = vo.getDatadictionaryPerson().getDatavalue();
		this.arrayblockbarcode = vo.getArrayblock().getBarcodeId().toString();
		this.arrayblockname = vo.getArrayblock().getName();
		
		if (vo.getStained().intValue() == 0){
			this.deletable = "on";
		}
		
		if (!vo.getPunchs().isEmpty()){
			this.algorithmStartable = "on";
		}
	}
	
	public String getAlgorithmStartable() {
    	return algorithmStartable;
    }

	public String getArrayblockbarcode() {
    	return arrayblockbarcode;
    }

	public String getArrayblockname() {
    	return arrayblockname;
    }

	public Long getBarcodeId() {
    	return barcodeId;
    }

	public String getCustomer() {
    	return customer;
    }

	public String getCutter() {
    	return cutter;
    }

	public Date getDate() {
    	return date;
    }

	public String getDeletable() {
    	return deletable;
    }

	public String getMicrotometype() {
    	return microtometype;
    }

	public String getParaffintype() {
    	return paraffintype;
    }

	public String getPerson() {
    	return person;
    }

	public Long getSectionId() {
    	return sectionId;
    }

	public String getSectionnumber() {
    	return sectionnumber;
    }

	public String getSeries() {
    	return series;
    }

	public String getSlidetype() {
    	return slidetype;
    }

	public String getStorage() {
    	return storage;
    }

	public String getThickness() {
    	return thickness;
    }

	public SubmitterVO getUserVO() {
    	return userVO;
    }

	public Long getUserid() {
    	return userid;
    }

	public String getUsername() {
    	return username;
    }

	
	
}
