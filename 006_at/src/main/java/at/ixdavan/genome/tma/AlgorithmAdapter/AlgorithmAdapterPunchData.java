/*
 * Wraps one punch VO together with its images indexed by image id, for use by algorithm
 * implementations. The constructor refuses a punch without images. getBufferedImages decodes every
 * stored TIFF into a BufferedImage, and getPunchimageVOs maps ids chosen by an algorithm back to
 * image VOs for AlgorithmAdapterResult.
 */
package at.ixdavan.genome.tma.AlgorithmAdapter;

import at.ixdavan.genome.tma.ejb.vos.PunchVO;
import at.ixdavan.genome.tma.ejb.vos.PunchimageVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;

import com.sun.media.jai.codec.ByteArraySeekableStream;
import com.sun.media.jai.codec.TIFFDecodeParam;

import java.awt.image.BufferedImage;
import java.awt.image.renderable.ParameterBlock;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.media.jai.JAI;
import javax.media.jai.RenderedOp;

public class AlgorithmAdapterPunchData
{
    /**
     * Keyed by punch image id; filled once in the constructor and not changed afterwards.
     */
    private Hashtable punchimageVOs=null;
    private PunchVO punchvo=null;

	public AlgorithmAdapterPunchData(PunchVO punchvo) throws TmaGlobalException
	{
		Hashtable newPunchimageVOs=new Hashtable();
		Collection punchimages=punchvo.getPunchimages();
		// An empty image collection throws before any field is set, so a constructed object always
		// holds at least one image.
		if(!punchimages.isEmpty())
        {
         	Iterator iter=punchimages.iterator();
         	while(iter.hasNext())
         	{	
         		PunchimageVO punchimagevo=(PunchimageVO)iter.next();
         		newPunchimageVOs.put(punchimagevo.getPunchimageId(),punchimagevo);
         	}
			this.punchimageVOs=newPunchimageVOs;	
            this.punchvo=punchvo;	
		}
		else
		{
       		throw new TmaGlobalException("No Punchimages ! 1");
        }   	
	}	

    // Decodes each TIFF punch image; keys are "<color>image" and "<color>ID", color taken from the image name
	public Hashtable getBufferedImages() throws TmaGlobalException
	{
        Hashtable imagetable=new Hashtable();
        if (punchimageVOs!=null && !punchimageVOs.isEmpty())
        {
			try{
				Enumeration enumeration=punchimageVOs.elements();
                while (enumeration.hasMoreElements())
				{
					PunchimageVO valo=(PunchimageVO)enumeration.nextElement();
					String imagename=valo.getImagename();
					String image_color=null;
					// Example: the image name "sampleCOLORred.tif" puts start just after "COLOR"
					// and stop at ".tif", giving color "red" and the keys "redimage" and "redID".
					// Two images with the same color overwrite each other's entries.
					int startindex=imagename.indexOf("COLOR")+5;
					int stopindex=imagename.indexOf(".tif");
					image_color=imagename.substring(startindex,stopindex) ;	
					byte[] byte_array=valo.getImage();
					
					ByteArraySeekableStream stream=null;
					stream = new ByteArraySeekableStream(byte_array);
					ParameterBlock params=new ParameterBlock();
					params.add(stream);
					TIFFDecodeParam decode_param=new TIFFDecodeParam();
					decode_param.setDecodePaletteAsShorts(true);
					
					// Decodes the TIFF from the in-memory stream; the decoded image's properties
					// are copied into the BufferedImage below.
					RenderedOp rendered_op=JAI.create("tiff",params);
		 			String[] property_names=rendered_op.getPropertyNames();      
					int array_length=property_names.length;
					Hashtable hashtable=new Hashtable();
					for(int hash_count=0;hash_count<array_length;hash_count++)
					{	
						hashtable.put(property_names[hash_count],rendered_op.getProperty(property_names[hash_count]));
					}
					// copyData copies the pixel raster, so the BufferedImage does not depend on
					// the rendering chain.
					BufferedImage buff_image=new BufferedImage(rendered_op.getColorModel(),rendered_op.copyData(),false,hashtable);

					String image_key=image_color+"image";
					String id_key=image_color+"ID";

			        imagetable.put(image_key,buff_image);
			        imagetable.put(id_key,valo.getPunchimageId());
				}
			}
			catch(Exception exc)
			{	
				throw new TmaGlobalException(exc.getMessage());
			}
		}
		else
		{
       		throw new TmaGlobalException("No Punchimages !");
		}
        return imagetable;
	}
		

	public PunchVO getPunchVO()
	{
		return punchvo;
	}

    /**
     * Keeps the order of the given ids; an id not held by this punch adds a null entry.
     */
    public ArrayList getPunchimageVOs(Long[] punchimageIds)
    {
		ArrayList punchimageArrayList=new ArrayList();
		for(int count=0;count<punchimageIds.length;count++)
		{
            punchimageArrayList.add(punchimageVOs.get(punchimageIds[count]));
		}	
		return punchimageArrayList;	
    }
}
