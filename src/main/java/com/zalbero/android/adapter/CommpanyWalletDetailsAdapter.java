package com.zalbero.android.adapter;

import com.zalbero.android.activity.WalletDetailsAdapter;

/**
 * The company wallet's rows (transactions and refunds): the same rows as the BD wallet's, so the same
 * adapter under the name CommpanyWalletDetailsActivity uses.
 */
public class CommpanyWalletDetailsAdapter extends WalletDetailsAdapter {
}
