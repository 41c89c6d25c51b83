/*
 * Runtime-retained field annotation carrying an option's long name, help text, and whether it
 * takes no value or is mandatory.
 */
package at.ixdavan.genome.biojava.cli.cmd;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CommandOption {

	String longOption();
	String description();
	boolean isSwitch() default false;
	boolean required() default false;
}
