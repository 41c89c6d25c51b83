// Stand-in for the install4j installer runtime: the form components of a screen.
package com.install4j.api.formcomponents;

public interface FormEnvironment {
}
