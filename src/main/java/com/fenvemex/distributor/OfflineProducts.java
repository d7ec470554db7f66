package com.fenvemex.distributor;

/**
 * One cart entry of the offline order screen: a product and the cases to order. Gson writes these
 * fields into the cart that is stored and sent with offinsert.
 */
public class OfflineProducts {
    private String offpid, offTitle, offQuan, offInventory, offpackSize;

    public OfflineProducts(String offpid, String offTitle, String offQuan, String offInventory, String offpackSize) {
        this.offpid = offpid;
        this.offTitle = offTitle;
        this.offQuan = offQuan;
        this.offInventory = offInventory;
        this.offpackSize = offpackSize;
    }

    public String getoffpid() {
        return offpid;
    }

    public String getoffTitle() {
        return offTitle;
    }

    public String getoffQuan() {
        return offQuan;
    }

    public String getoffpackSize() {
        return offpackSize;
    }
}
