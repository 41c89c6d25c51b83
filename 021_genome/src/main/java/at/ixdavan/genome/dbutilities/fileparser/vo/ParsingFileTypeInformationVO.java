/*
 * Turns a Fileparser bean graph into a ParsableParserVO for the generic file parser. The
 * constructor passes the parser's name, id, format identifier, data header and column count to the
 * superclass. When buildAll is above zero, it creates the named header class and each data class
 * by reflection. It fills each one by calling set<method> with a HeaderFieldVO or DataFieldVO
 * built from each field bean. Data objects go into a Hashtable keyed by each data class's hash
 * key, and the caught reflection errors are only printed.
 */
package at.ixdavan.genome.dbutilities.fileparser.vo;

import at.ixdavan.genome.dbutilities.fileparser.ejb.Fileparser;
import at.ixdavan.genome.dbutilities.fileparser.ejb.Fileparserdataclass;
import at.ixdavan.genome.dbutilities.fileparser.ejb.Fileparserdatafields;
import at.ixdavan.genome.dbutilities.fileparser.ejb.Fileparserdfallowedvalue;
import at.ixdavan.genome.dbutilities.fileparser.ejb.Fileparserheaderfields;
import at.ixdavan.genome.genericfileparser.vo.DataFieldVO;
import at.ixdavan.genome.genericfileparser.vo.HeaderFieldVO;
import at.ixdavan.genome.genericfileparser.vo.ParsableParserVO;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * The view object to get parsing information from the database.
 * Use this view object if you want to use the generic fileparser (at.ixdavan.genome.genericfileparser package).
 */
public class ParsingFileTypeInformationVO
    extends ParsableParserVO {

  /**
   * Public constructor
   * @param parserEO
   * @param buildAll greater than 0 to build header and data fields too.
   */
  public ParsingFileTypeInformationVO(Fileparser parserEO, int buildAll) {
    // intValue() throws NullPointerException when the column count is null; the last two arguments
    // are null here, and setHeaderObject and setDataFieldObjects supply them further down.
    super(parserEO.getName(),
          parserEO.getId(),
          parserEO.getFileformatidentifier(),
          parserEO.getDataheader(),
          parserEO.getDataheadercolumns().intValue(),
          null, null);
    // These one-element arrays are reused for every reflective setter call; each iteration
    // overwrites the parameter class and the argument before invoking.
    Object[] setterParameters = new Object[1];
    Class[] setterParametersClass = new Class[1];
    System.out.println("ParsingFileTypeInformationVO " + getParserName());
    try {
      // The name is compared with the text "null", not with a null reference; a real null would
      // throw NullPointerException, which no catch below handles.
      if (!parserEO.getHeadervoclassname().equals("null")) {
        System.out.println("Building HeaderVO :" + parserEO.getHeadervoclassname());
        //we have the class for header Object, builds it upon technique
        //with reflection
        Object headerObject = Class.forName(parserEO.getHeadervoclassname()).newInstance();
        Iterator headerFieldsIt = parserEO.getFileparserheaderfields().iterator();

        if (buildAll > 0) {
          while (headerFieldsIt.hasNext()) {
            Fileparserheaderfields fphf = (Fileparserheaderfields) headerFieldsIt.next();
            HeaderFieldVO headerFieldVO = new HeaderFieldVO(fphf.getDisplayname(),
                new Boolean(fphf.getRequired()),
                fphf.getDatatype());
            // getMethod matches parameter types exactly, so the header class must declare a public
            // set<method>(HeaderFieldVO); a setter taking a supertype ends in
            // NoSuchMethodException.
            setterParametersClass[0] = headerFieldVO.getClass();
            headerFieldVO.setDelimiter(fphf.getDelimiter());
            headerFieldVO.setKeyword(fphf.getKeyword());
            headerFieldVO.setMethod(fphf.getMethod());
            headerFieldVO.setRegExpression(fphf.getRegexpression());

            try {
              //set the header field to the header vo object
              Method method = (Class.forName(parserEO.getHeadervoclassname())).getMethod("set" +
                  fphf.getMethod(), setterParametersClass
                  );
              setterParameters[0] = headerFieldVO;
              // For example, a header field whose method is "Date" calls setDate(headerFieldVO) on
              // the header object.
              method.invoke(headerObject, setterParameters);
            }
            catch (NoSuchMethodException ex) {
              // A missing setter is only printed and the loop goes on, so that field is simply
              // absent from the header object.
              System.out.println("NoSuchMethodException" + ex);
            }
          }
          super.setHeaderObject(headerObject);
        }
      }

      if (buildAll > 0) {

        // Hashtable rejects null keys and values, so a data class with a null hash key makes put
        // throw NullPointerException, which is not caught.
        Hashtable table = new Hashtable();
        Fileparserdataclass fpdcEO;
        Iterator dataClassesIT = parserEO.getFileparserdataclass().iterator();
        while (dataClassesIT.hasNext()) {

          fpdcEO = (Fileparserdataclass) dataClassesIT.next();
          System.out.println("Building DataVO " + fpdcEO.getClassname());
          // newInstance needs an accessible no-argument constructor; otherwise
          // InstantiationException or IllegalAccessException jumps to the catches, and no later
          // data class is built.
          Object dataObject = Class.forName(fpdcEO.getClassname()).newInstance();
          Iterator dataObjectFieldIt = fpdcEO.getFileparserdatafields().iterator();
          Fileparserdatafields fpdf;
          while (dataObjectFieldIt.hasNext()) {
            fpdf = (Fileparserdatafields) dataObjectFieldIt.next();
            DataFieldVO dataFieldVO = new DataFieldVO(fpdf.getDisplayname(),
                new Boolean(fpdf.getRequired()),
                fpdf.getDatatype());
            setterParametersClass[0] = dataFieldVO.getClass();
            // The display-name prefix becomes the field's hash key; the file column is unboxed to
            // int, so a null column throws NullPointerException.
            dataFieldVO.setHashKey(fpdf.getDisplaynameprefix());
            dataFieldVO.setFileColumn(fpdf.getFilecolumn().intValue());
            dataFieldVO.setId(fpdf.getId());
            dataFieldVO.setMethod(fpdf.getMethod());

            //add list of allowed values
            Iterator allowedValuesIt = fpdf.getFileparserdfallowedvalue().iterator();
            Fileparserdfallowedvalue allowedValue;
            while (allowedValuesIt.hasNext()) {
              allowedValue = (Fileparserdfallowedvalue) allowedValuesIt.next();
              // Allowed values are added in the collection's iteration order, each paired with its
              // mapped value.
              dataFieldVO.addAllowedValuesMap(allowedValue.getAllowedvalue(), allowedValue.getMappedvalue());
            }
            try {
              //add the data field to the data vo object
              Method method = (Class.forName(fpdcEO.getClassname())).getMethod("set" + fpdf.getMethod(),
                  setterParametersClass
                  );

              setterParameters[0] = dataFieldVO;
              method.invoke(dataObject, setterParameters);
            }
            catch (NoSuchMethodException ex) {
              System.out.println("NoSuchMethodException" + ex);
            }
          }
          // A later data class with the same hash key replaces the earlier one, so two classes
          // keyed "A" leave only the second in the table.
          table.put(fpdcEO.getHashkey(), dataObject);
        }
        // Reached only if every data class was built without a caught exception; any earlier
        // failure skips this call and leaves the null given to the superclass.
        super.setDataFieldObjects(table);
      }
    }
    catch (ClassNotFoundException ex) {
      // Each catch only prints to standard output and lets the constructor return normally, so the
      // object may lack its header or data objects.
      System.out.println("ClassNotFoundException" + ex);
    }
    catch (SecurityException ex) {
      System.out.println("SecurityException" + ex);
    }
    catch (InvocationTargetException ex) {
      System.out.println("InvocationTargetException" + ex);
    }
    catch (IllegalArgumentException ex) {
      System.out.println("IllegalArgumentException" + ex);
    }
    catch (IllegalAccessException ex) {
      System.out.println("IllegalAccessException" + ex);
    }
    catch (InstantiationException ex) {
      System.out.println("java.lang.InstantiationException" + ex);
    }
  }
}
