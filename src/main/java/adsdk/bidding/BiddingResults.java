package adsdk.bidding;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of one bidding round told to each network: the winning network and eCPM, and the
 * runner-up. setNetwork/setPrice name the winner outright (e.g. the floor that beat a bid).
 */
public class BiddingResults {
    private final List<String> networks = new ArrayList<>();
    private final List<Double> prices = new ArrayList<>();
    private String winNetwork;
    private Double winPrice;

    /** Bids are kept highest first. */
    public void addBid(String network, double price) {
        int i = 0;
        while (i < prices.size() && prices.get(i) >= price) {
            i++;
        }
        networks.add(i, network);
        prices.add(i, price);
    }

    public void setNetwork(String network) {
        this.winNetwork = network;
    }

    public void setPrice(double price) {
        this.winPrice = price;
    }

    public String getWinPlatform() {
        return winNetwork != null ? winNetwork : networks.isEmpty() ? "" : networks.get(0);
    }

    public double getWinEcpm() {
        return winPrice != null ? winPrice : prices.isEmpty() ? 0 : prices.get(0);
    }

    public String getSecondPlatform() {
        return networks.size() < 2 ? "" : networks.get(1);
    }

    public double getSecondEcpm() {
        return prices.size() < 2 ? 0 : prices.get(1);
    }
}
