/*
 * Plain bean for one priced time slot: resource id, start hour, duration, price, on-sale value and
 * status, all held as strings.
 */
package com.valdarel.sportsbar.data;

public class PriceInfo {

    /**
     * Every field is a String, so callers must parse numeric values such as price or duration
     * themselves; nothing here validates them.
     */
    private String ResId;
    private String StartHour;
    private String Duration;
    private String Price;
    private String Onsale;
    private String Status;
    
    /**
     * Setter parameters share the field names, which is why each assignment needs the this.
     * prefix.
     */
    public void setResId(String ResId) {
         this.ResId = ResId;
     }
     public String getResId() {
         return ResId;
     }

    public void setStartHour(String StartHour) {
         this.StartHour = StartHour;
     }
     public String getStartHour() {
         return StartHour;
     }

    public void setDuration(String Duration) {
         this.Duration = Duration;
     }
     public String getDuration() {
         return Duration;
     }

    public void setPrice(String Price) {
         this.Price = Price;
     }
     public String getPrice() {
         return Price;
     }

    public void setOnsale(String Onsale) {
         this.Onsale = Onsale;
     }
     public String getOnsale() {
         return Onsale;
     }

    public void setStatus(String Status) {
         this.Status = Status;
     }
     public String getStatus() {
         return Status;
     }

}
