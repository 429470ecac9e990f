/*
 * Declares an empty Serializable type that holds no state and defines no methods.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;

public class CatsBean implements Serializable {
}
