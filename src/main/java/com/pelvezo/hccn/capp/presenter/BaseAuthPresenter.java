/*
 * Presenter base that keeps a Navigator and can wrap an error consumer, so that an unauthorized
 * API failure sends the user to the card-id screen instead of reaching the wrapped consumer.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.api.exception.RetrofitException;
import com.pelvezo.hccn.capp.ui.interfaces.BaseMvpView;
import com.pelvezo.hccn.capp.ui.navigation.Navigator;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

/**
 * Base presenter which should be after successful authentication presented to user
 */
public class BaseAuthPresenter<T extends BaseMvpView> extends BasePresenter<T> {

	protected Navigator mNavigator;

	@Inject
	protected BaseAuthPresenter(Navigator navigator) {
		mNavigator = navigator;
	}

	/**
	 * Decorator for an error consumer. A RetrofitException of kind UNAUTHORIZED triggers
	 * navigation, and every other throwable, including null, is passed unchanged to the wrapped
	 * consumer.
	 */
	private class AuthErrorConsumer implements Consumer<Throwable> {

		private Consumer<Throwable> mConsumer;

		public AuthErrorConsumer(Consumer<Throwable> consumer) {
			mConsumer = consumer;
		}

		@Override
		public void accept(@NonNull Throwable throwable) throws Exception {
			if(throwable!=null && throwable instanceof RetrofitException
					&& ((RetrofitException)throwable).getKind()== RetrofitException.Kind.UNAUTHORIZED){
				mNavigator.showCardId();
			} else {
				mConsumer.accept(throwable);
			}
		}
	}

}
