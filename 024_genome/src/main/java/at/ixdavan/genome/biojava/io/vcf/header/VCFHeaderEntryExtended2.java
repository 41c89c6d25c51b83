/*
 * Adds Number and Type to the ID and description for INFO and FORMAT entries. Both constructors
 * set every field and then run check, so a Flag whose Number is not 0 is rejected; toString writes
 * the four keys back in the order the parser demands.
 */
package at.ixdavan.genome.biojava.io.vcf.header;

import at.ixdavan.genome.biojava.io.vcf.enums.HeaderType;
import at.ixdavan.genome.biojava.io.vcf.enums.VCFType;
import at.ixdavan.genome.biojava.io.vcf.exception.VCFParsingException;

/**
 * Superclass for INFO & FORMAT
 */
public abstract class VCFHeaderEntryExtended2 extends VCFHeaderEntryExtended {
	
	/**
	 * Never null after construction; -1 stands for ".".
	 */
	private Integer number;
	private VCFType type;
	
	public VCFHeaderEntryExtended2(final String id, final String number, final String type, final String description) throws VCFParsingException {
		super(id, description);
		setNumber(number); setType(type); check();
	}
	
	public VCFHeaderEntryExtended2(String line, final HeaderType type) throws VCFParsingException {
		if(!line.startsWith("##")) throw new VCFParsingException("Header must start with ##");
		line = line.substring(2);
		
		if(!line.startsWith(type.name() + "=")) throw new VCFParsingException("Header must start with " + type+ "=");
		line = line.substring(type.name().length()+1);
		
		if(line.charAt(0) != '<' || line.charAt(line.length()-1) != '>')
			throw new VCFParsingException("Content of " + type+ " must start with '"+'<'+"' and end with '" + '>' +"'!");
		line = line.substring(1, line.length()-1);
		
		// No split limit, so commas inside the description yield extra elements; only the first
		// four are inspected, and fewer than four throws ArrayIndexOutOfBoundsException.
		String[] info = line.split(",");
		
		if(!info[0].split("=")[0].equalsIgnoreCase("ID")) throw new VCFParsingException("First element of " + type+ " must be " + "ID" + "!");
		if(!info[1].split("=")[0].equalsIgnoreCase("Number")) throw new VCFParsingException("Second element of " + type+ " must be " + "Number" + "!");
		if(!info[2].split("=")[0].equalsIgnoreCase("Type")) throw new VCFParsingException("Third element of " + type+ " must be " + "Type" + "!");
		if(!info[3].split("=")[0].equalsIgnoreCase("Description")) throw new VCFParsingException("Fourth element of " + type+ " must be " + "Description" + "!");
		
		setId(info[0].substring(info[0].indexOf("=")+1));
		// Accepts only "." or an integer; any other value, such as A, throws NumberFormatException
		// from parseInt.
		setNumber(info[1].substring(info[1].indexOf("=")+1));
		setType(info[2].substring(info[2].indexOf("=")+1));
		// the description may itself contain commas, so take everything after "Description="
		setDescription(line.substring(line.indexOf("Description")+"Description".length()+1));
		
		check();
	}
	
	public Integer getNumber() {
		return number;
	}
	
	/**
	 * "." is stored as -1.
	 */
	public void setNumber(final String number) {
		if(number.equalsIgnoreCase(".")) this.number = -1;
		else this.number = Integer.parseInt(number);
	}
	
	public String getType() {
		// type is non-null after construction because setType throws when no name matches.
		return type.name();
	}
	
	public void setType(final String type) throws VCFParsingException {
		this.type = null;
		for(VCFType infoType : VCFType.values())
			if(infoType.name().equals(type)) {
				this.type = infoType;
				break;
			}
		if(this.type == null) {
			throw new VCFParsingException("Possible Types for INFO fields are: " + VCFType.Integer.name() + ", " + VCFType.Float.name() +
					", " + VCFType.Flag.name() + ", " + VCFType.Character.name() + ", and " + VCFType.String.name() + ".");
		}
	}
	
	private void check() throws VCFParsingException {
		// Type=Flag with Number=0 passes, while Flag with Number=1 or "." (stored as -1) throws;
		// other types accept any Number.
		if(type == VCFType.Flag & number != 0) throw new VCFParsingException("The 'Flag' type indicates that the " + 
				"INFO field does not contain a Value entry, and hence the Number should be 0 in this case."); 
	}
	
	@Override
	public String toString(final HeaderType type) {
		String s = "##" + type.name() + "=";
		
		s += '<';
		s += "ID=" + getId();
		// -1 is written back as ".".
		s += ",Number=" + (getNumber() == -1 ? "." : getNumber());
		s += ",Type=" + getType();
		s += ",Description=\"" + getDescription() + '"';
		s += '>';

		return s;
	}
	
	@Override
	public VCFHeaderEntryExtended2 clone(){
		// Integer and the enum are immutable, so copying the references suffices.
		VCFHeaderEntryExtended2 ret = (VCFHeaderEntryExtended2) super.clone();
		
		ret.number =  number;
		ret.type = type;
		
		return ret;
	} 
}
