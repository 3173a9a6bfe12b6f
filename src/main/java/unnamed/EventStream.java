package unnamed;

import com.polidea.rxandroidble2.RxBleDevice;

import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * One BLE connection to the device as a stream of events. The device notifies its packets on one
 * characteristic and takes the app's packets as writes on another; every byte array put into the
 * write subject becomes one write, in order. StartEvent comes once notifications are on, each
 * packet from the device comes as a NOTIFY OperationEvent, and a failure as an ErrorEvent of the
 * operation that failed. The stream ends when true is put into the disconnect signal.
 */
final class EventStream {
    static final UUID WRITE_CHARACTERISTIC = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID NOTIFY_CHARACTERISTIC = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

    private EventStream() {
    }

    static Observable<Event> connect(RxBleDevice device, BehaviorSubject<Boolean> disconnectSignal, BehaviorSubject<byte[]> writeSubject) {
        // Both subjects outlive a connection, so what they still hold from the previous one (the
        // last disconnect, the last write) is skipped.
        Observable<Boolean> stop = fromNow(disconnectSignal).filter(disconnect -> disconnect);
        Observable<byte[]> writes = fromNow(writeSubject);
        return device.establishConnection(false)
                .flatMap(connection -> Observable.merge(
                        Observable.<Event>just(new MessageEvent("Connected to " + device.getMacAddress())),
                        connection.setupNotification(NOTIFY_CHARACTERISTIC)
                                .flatMap(notifications -> notifications
                                        .<Event>map(bytes -> new OperationEvent(ErrorType.NOTIFY, bytes))
                                        .startWith(new StartEvent()))
                                .onErrorReturn(error -> new ErrorEvent(error, ErrorType.NOTIFY)),
                        writes.concatMap(bytes -> connection.writeCharacteristic(WRITE_CHARACTERISTIC, bytes)
                                .toObservable()
                                .<Event>map(written -> new OperationEvent(ErrorType.WRITE, written))
                                .onErrorReturn(error -> new ErrorEvent(error, ErrorType.WRITE)))))
                .onErrorReturn(error -> new ErrorEvent(error, ErrorType.CONNECTION))
                .takeUntil(stop);
    }

    private static <T> Observable<T> fromNow(BehaviorSubject<T> subject) {
        return subject.hasValue() ? subject.skip(1) : subject;
    }
}
