/*
 * Response type that adds a red packet count and a money amount to BaseResponse.
 */
package com.valdarel.sportsbar.data;

public class RedPackageBean extends BaseResponse {

    private int RedPackets;
    /**
     * The amount is kept as a String while the count is an int, so any arithmetic on the amount
     * needs parsing first.
     */
    private String PacketsMoney;


    public String getPacketsMoney() {
        return PacketsMoney;
    }

    public void setPacketsMoney(String packetsMoney) {
        PacketsMoney = packetsMoney;
    }

    public int getRedPackets() {
        return RedPackets;
    }

    public void setRedPackets(int redPackets) {
        RedPackets = redPackets;
    }

}
