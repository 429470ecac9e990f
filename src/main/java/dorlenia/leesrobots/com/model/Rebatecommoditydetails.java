/*
 * An empty serializable type: serializing it carries only its class.
 */
package dorlenia.leesrobots.com.model;

import java.io.Serializable;

public class Rebatecommoditydetails implements Serializable {
}
