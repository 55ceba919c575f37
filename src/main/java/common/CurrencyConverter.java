package common;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts a price in micros of a currency into Hong Kong dollars. Only currencies with a known
 * rate convert; any other gives 0.0, as an unknown currency does in SubsWorker.
 */
public class CurrencyConverter {
    public static volatile CurrencyConverter instance;
    // HKD per unit of the currency (the HKD is pegged to the USD at 7.75-7.85)
    public final Map<String, Double> hkdRates = new HashMap<>();

    public CurrencyConverter() {
        hkdRates.put("HKD", 1.0d);
        hkdRates.put("USD", 7.8d);
    }

    public static CurrencyConverter getInstance(Context context) {
        if (instance == null) {
            synchronized (CurrencyConverter.class) {
                instance = new CurrencyConverter();
            }
        }
        return instance;
    }

    public double convert(String currencyCode, long priceMicros) {
        Double rate = hkdRates.get(currencyCode);
        return rate == null ? 0.0d : priceMicros / 1000000.0d * rate;
    }
}
