/*
 * Declares a Serializable type with no fields and no methods, so instances carry no data.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;

public class ChannelModelBean implements Serializable {
}
