package com.ixlevio.fuel;

import com.bumptech.glide.p.f_2;

import i.b;

/**
 * Stores the request manager into the holder's requestOptions field.
 */
public final class FuelCardViewHolderMembersInjector implements b<FuelCardViewHolder> {
  public static void injectRequestManager(FuelCardViewHolder instance, f_2 requestManager) {
    instance.requestOptions = requestManager;
  }
}
