/*
 * ListFragment that, after its base onCreate has run, has its fields injected through the injector
 * reached from the hosting activity.
 */
package com.github.belrebex.base;

import android.os.Bundle;
import android.support.v4.app.ListFragment;

import fr.telronex.freeparking.injects.DependencyInjector;

public class BaseListFragment extends ListFragment {

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      DependencyInjector.from(getActivity()).inject(this);
   }
}
