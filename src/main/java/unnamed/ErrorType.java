package unnamed;

/**
 * The GATT operation an ErrorEvent failed in. OperationEvent reuses it for the operation that
 * succeeded (WRITE or NOTIFY).
 */
enum ErrorType {
    READ,
    WRITE,
    NOTIFY,
    INDICATE,
    MTU,
    CONNECTION
}
