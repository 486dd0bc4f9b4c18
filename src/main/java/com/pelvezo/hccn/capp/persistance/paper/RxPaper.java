package com.pelvezo.hccn.capp.persistance.paper;

import android.content.Context;

import io.paperdb.Book;
import io.paperdb.Paper;
import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Rx wrapper over Paper. Each operation runs when subscribed, on the subscribing thread; a Paper
 * failure arrives as UnableToPerformOperationException.
 */
public class RxPaper {

    /**
     * Must run once, before any book is used (App.onCreate).
     */
    public static void init(Context context) {
        Paper.init(context);
    }

    public static RxPaperBook book(String name) {
        return new RxPaperBook(Paper.book(name));
    }

    public static class RxPaperBook {

        private final Book mBook;

        RxPaperBook(Book book) {
            mBook = book;
        }

        /**
         * Stores the value under the key and emits it. The value must not be null.
         */
        public <T> Observable<T> write(String key, T value) {
            return Observable.fromCallable(() -> {
                try {
                    mBook.write(key, value);
                } catch (RuntimeException e) {
                    throw new UnableToPerformOperationException("Could not write key " + key + ": " + e.getMessage());
                }
                return value;
            });
        }

        /**
         * Emits the value stored under the key, or defaultValue when there is none. The result is
         * a raw Observable so the caller's own element type applies (LoginUtils reads typed
         * BaseResponse values with a raw default).
         */
        @SuppressWarnings("rawtypes")
        public Observable read(String key, Object defaultValue) {
            return Observable.fromCallable(() -> {
                try {
                    return mBook.read(key, defaultValue);
                } catch (RuntimeException e) {
                    throw new UnableToPerformOperationException("Could not read key " + key + ": " + e.getMessage());
                }
            });
        }

        /**
         * Deletes every key of the book.
         */
        public Completable destroy() {
            return Completable.fromAction(mBook::destroy);
        }
    }
}
