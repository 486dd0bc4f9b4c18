/*
 * Holds the attached view and a CompositeDisposable of subscriptions. Detaching clears every
 * subscription and drops the view, so isViewAttached becomes false.
 */
package com.pelvezo.hccn.capp.presenter;

import com.pelvezo.hccn.capp.presenter.interfaces.Presenter;
import com.pelvezo.hccn.capp.ui.interfaces.BaseMvpView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<T extends BaseMvpView> implements Presenter<T> {

	private T mMvpView;

	private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

	@Override
	public void attachView(T mvpView) {
		mMvpView = mvpView;
	}

	@Override
	public void detachView() {
		if(mCompositeDisposable!=null){
			// clear, unlike dispose, leaves the container usable, so a later attachView can add
			// new subscriptions.
			mCompositeDisposable.clear();
		}
		mMvpView = null;
	}

	protected void addSubscription(Disposable d){
		mCompositeDisposable.add(d);
	}

	protected boolean isViewAttached() {
		return mMvpView != null;
	}

	protected T getView(){
		return mMvpView;
	}

}
