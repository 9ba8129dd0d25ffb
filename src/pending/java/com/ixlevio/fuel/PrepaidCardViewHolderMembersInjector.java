package com.ixlevio.fuel;

import com.bumptech.glide.p.f_2;

import dagger.MembersInjector;

/**
 * Sets the f_2 request manager on a PrepaidCardViewHolder's imageRequestOptions field.
 */
public final class PrepaidCardViewHolderMembersInjector
    implements MembersInjector<PrepaidCardViewHolder> {

  public static void injectRequestManager(
      final PrepaidCardViewHolder instance, final f_2 requestManager) {
    instance.imageRequestOptions = requestManager;
  }
}
