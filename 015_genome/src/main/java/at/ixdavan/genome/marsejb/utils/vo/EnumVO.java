/*
 * Serializable value object for one enumeration entry: a table name, a field name, a value, a
 * deleteable flag and an optional primary key. The validating constructors reject empty names and
 * values. The entity constructor, the value-only constructor and the setters store whatever they
 * are given without checks.
 */
package at.ixdavan.genome.marsejb.utils.vo;

import at.ixdavan.genome.marsejb.exception.ValidationException;

import java.io.Serializable;

public class EnumVO implements Serializable {
   private Long pk_=null;
   private String tableName_=null;
   private String fieldName_=null;
   private String value_=null;
   /**
    * Defaults to true, which the value-only constructor keeps.
    */
   private Boolean deleteable_=new Boolean("true");


public EnumVO(String tableName, String fieldName, String value) throws ValidationException {
   // Boolean parses "True" without regard to case, so entries built this way are deleteable.
   this(tableName,fieldName,value,new Boolean("True"));
}
public EnumVO(String tableName, String fieldName, String value,Boolean deleteable) throws ValidationException {
   tableName_ = tableName;
   fieldName_ = fieldName;
   value_ = value;
   deleteable_=deleteable;
   // Checks run after the fields are assigned, in the order table name, field name, value,
   // deleteable, and only the first failure is reported.
   if (tableName_==null || tableName_.length()==0){
    throw new ValidationException("ValidationException: tableName == null or length of tableName == 0",this.getClass());
   }
   if (fieldName_==null || fieldName_.length()==0){
    throw new ValidationException("ValidationException: fieldName == null or length of fieldName == 0",this.getClass());
   }
  if (value_==null || value_.length()==0){
   throw new ValidationException("ValidationException: value == null or length of value == 0",this.getClass());
  }
  if (deleteable==null){
   throw new ValidationException("ValidationException: deleteable == null ",this.getClass());
  }
}

public EnumVO(at.ixdavan.genome.marsejb.utils.ejb.Enum entity) {
  this.pk_=entity.getId();
  // A null or blank stored flag means not deleteable; otherwise Boolean parsing yields true only
  // for "true" in any case, so "yes" also gives false.
  if (entity.getDeleteable()==null || entity.getDeleteable().trim().length()==0) {
   deleteable_=new Boolean("false");
  }
  else {
   deleteable_=new Boolean(entity.getDeleteable());
  }
  fieldName_=entity.getFieldname();
  tableName_=entity.getTablename();
  value_=entity.getValue();
}

/**
 * Leaves table name, field name and key null.
 */
public EnumVO(String value) {
  value_=value;
}

/**
 * Unlike the other setters this one rejects null with a ValidationException.
 */
public void setPK(Long pk) throws ValidationException {
  pk_=pk;
  if (pk_==null) {
   throw new ValidationException("ValidationException: pk == null",this.getClass());
  }
}
public Long getPK(){
  return pk_;
}
public String getTableName(){
  return tableName_;
}
public String getFieldName(){
  return fieldName_;
}
public String getValue(){
  return value_;
}
public Boolean getDeleteable(){
  return deleteable_;
}
public void setTableName(String tablename){
  tableName_=tablename;
}
public void setFieldName(String fieldname){
  fieldName_=fieldname;
}
public void setValue(String value){
  value_=value;
}
public void setDeleteable(Boolean deleteable){
  deleteable_=deleteable;
}
}
