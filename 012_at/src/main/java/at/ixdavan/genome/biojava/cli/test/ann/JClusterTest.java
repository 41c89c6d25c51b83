package at.ixdavan.genome.biojava.cli.test.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a command test that may run commands on the cluster, naming the cluster profile
 * (e.g. "exome", "transcriptome") it should preferably use.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JClusterTest {

	/**
	 * Retained at runtime so it can be read by reflection; the empty default names no profile.
	 */
	String preferredProfile() default "";
}
