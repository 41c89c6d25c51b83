package at.ixdavan.genome.tma.coreintensity;

import at.ixdavan.genome.tma.AlgorithmAdapter.AlgorithmAdapterBean;
import at.ixdavan.genome.tma.AlgorithmAdapter.AlgorithmAdapterPunchData;
import at.ixdavan.genome.tma.AlgorithmAdapter.AlgorithmAdapterResult;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;

import javax.ejb.SessionContext;
import javax.jms.ObjectMessage;

import org.apache.log4j.Logger;

/**
 * The stateless CoreIntensity SessionBean computes the mean intensity
 * of the non-zero pixels of a core image.
 * 
 */
public class CoreIntensityBean extends AlgorithmAdapterBean
{
	Logger log = Logger.getLogger(this.getClass());
	SessionContext sessionContext;

	/**
	 * this is the standard constructor required by the container service.
	 */
	public CoreIntensityBean()
	{
		super();
	}

	public void ejbActivate() {}

	public void ejbCreate() throws javax.ejb.CreateException {}

	public void ejbPassivate() {}

	public void ejbRemove() {}

	/**
	 * Computes the mean intensity of the core image
	 */
	protected Collection executeAlgorithm(AlgorithmAdapterPunchData data, Hashtable parameters) throws TmaGlobalException 
	{
		ArrayList<AlgorithmAdapterResult> results = new ArrayList<AlgorithmAdapterResult>();
		Hashtable image_table = data.getBufferedImages();
		// The table must hold a Long under "Cy3ID" and a BufferedImage under "Cy3image"; other types
		// throw ClassCastException.
		Long image_id = (Long)image_table.get("Cy3ID");
		BufferedImage image = (BufferedImage)image_table.get("Cy3image");

		Long[] image_ids = {image_id};
		results.add(new AlgorithmAdapterResult(data, image_ids, "Mean intensity", this.getMeanIntensity(image)));

		return results;
	}

	private String getMeanIntensity(BufferedImage buff_image)
	{
		String mean_intensity = "";
		Raster raster = buff_image.getData();
		int sample = 0;
		double intensity = 0;
		int pixels = 0;
		for(int x_count = 0; x_count < raster.getWidth(); x_count++)
		{
			for(int y_count = 0; y_count < raster.getHeight(); y_count++)
			{
				sample = raster.getSample(x_count, y_count, 0);
				// Only strictly positive samples of band 0 count, so zero-valued background pixels
				// add neither to the sum nor to the pixel count.
				if(0 < sample)
				{
					intensity += sample;
					pixels += 1;
				}
			}
		}
		
		// Keeps at most two fraction digits and drops trailing zeros, so 12.5 prints "12.5" and
		// 7.0 prints "7".
		DecimalFormat df = new DecimalFormat("#####.##");
		DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
		// Forces '.' as the decimal separator whatever the default locale is, so the text reads
		// the same on every host.
		symbols.setDecimalSeparator('.');
		df.setDecimalFormatSymbols(symbols);
		// Double division: samples 10, 20 and 0 give 30/2, printed "15"; with no positive pixel
		// this is 0.0/0, which yields NaN and prints the NaN symbol.
		mean_intensity = df.format(new Double(intensity/pixels));
		
		return mean_intensity;
	}

	/**
	 * Gets the version of this component. includes major and minor release
	 * 
	 * @return String the version of this component
	 */
	public String getVersion()
	{
		return "1.3";
	}

	/**
	 * returns true if the component is in the state to be started
	 */
	public Boolean isStartable()
	{
		return new Boolean(true);
	}

	public void setSessionContext(javax.ejb.SessionContext sessionContext)
	{}

	public String start(ObjectMessage msg)
	{		
		return super.start(msg);
	}
}
