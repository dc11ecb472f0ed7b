/*
 * Event record with public fields that works with Java object serialization; is_allday is a
 * Boolean object, so it may be null.
 */
package ek.datalytics.vjvupkeep.Model;

import java.io.Serializable;

public class Event implements Serializable {
    public String name;
    public String location;
    public String email;
    public String from;
    public String to;
    public Boolean is_allday;
    public String timezone;
}
