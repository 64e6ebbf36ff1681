package com.dratavan.cutesound.ui.income.event;

/** The settled total of the black-bean listing, posted on RxBus. */
public class BlackSettleTotal {
    private final double totalRmb;

    public BlackSettleTotal(double totalRmb) {
        this.totalRmb = totalRmb;
    }

    public double getTotalRmb() {
        return totalRmb;
    }
}
