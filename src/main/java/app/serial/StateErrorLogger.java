/*
 * Function1 whose kind, fixed at construction, selects one of two behaviours over a shared target
 * object. Kind 0 treats target as a Descriptor and p1 as an element index, and returns a text
 * label for that element. Every other kind treats p1 as an Outcome and, only when its value is an
 * OutcomeFailure, extracts the Throwable and passes it to ErrorReporter.report together with a
 * per-kind tag and the target. Success outcomes are ignored, and all these kinds return
 * Unit.INSTANCE.
 */
package app.serial;

import camera.ErrorReporter;

import descriptors.Descriptor;

import kotlin.jvm.functions.Function1;

import runtime.Outcome;
import runtime.OutcomeFailure;
import kotlin.Unit;

public final class StateErrorLogger implements Function1 {

    /**
     * Selects the branch in invoke: 0 gives element labels, 1 through 28 each have a named tag,
     * and any other value uses the CaptureRequestOptions tag.
     */
    public final int kind;
    /**
     * Passed unchanged to every failure report; for kind 0 it must be a Descriptor or the casts
     * fail.
     */
    public final Object target;

    public StateErrorLogger(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                // For example, element 2 named id whose descriptor has serial name kotlin.Int
                // yields "id: kotlin.Int".
                return (((Descriptor) target).getElementName((Integer) p1) + ": " + ((Descriptor) target).getElementDescriptor((Integer) p1).getSerialName());

            case 1:
                // A ClassCastException is thrown if p1 is not an Outcome. A null p1 passes the
                // cast and then fails when value is read.
                Outcome it6 = (Outcome) p1;
                // A null value is not an instance of OutcomeFailure, so it counts as success and
                // nothing is reported.
                boolean isFailure6 = it6.value instanceof OutcomeFailure;
                if (isFailure6) {
                    // exceptionOf is reached only after the instanceof check, so it always
                    // receives a failure value.
                    Throwable exception6 = Outcome.exceptionOf(it6.value);
                    // Kind 1 reports under the CameraSize tag.
                    ErrorReporter.report("CameraSize", target, exception6);
                }
                return Unit.INSTANCE;

            // Kind 2 uses the same failure check as kind 1 and reports under the Recording tag.
            case 2:
                Outcome it5 = (Outcome) p1;
                boolean isFailure5 = it5.value instanceof OutcomeFailure;
                if (isFailure5) {
                    Throwable exception5 = Outcome.exceptionOf(it5.value);
                    ErrorReporter.report("Recording", target, exception5);
                }
                return Unit.INSTANCE;

            // Kind 3 reports failures under ImageCapture; on success it returns Unit without side
            // effects.
            case 3:
                Outcome it3 = (Outcome) p1;
                boolean isFailure3 = it3.value instanceof OutcomeFailure;
                if (isFailure3) {
                    Throwable exception3 = Outcome.exceptionOf(it3.value);
                    ErrorReporter.report("ImageCapture", target, exception3);
                }
                return Unit.INSTANCE;

            // Kind 4 reports failures under ResolutionStrategy; on success nothing is reported.
            case 4:
                Outcome it2 = (Outcome) p1;
                boolean isFailure2 = it2.value instanceof OutcomeFailure;
                if (isFailure2) {
                    Throwable exception2 = Outcome.exceptionOf(it2.value);
                    ErrorReporter.report("ResolutionStrategy", target, exception2);
                }
                return Unit.INSTANCE;

            // Kind 5 reports failures under ResolutionSelector, passing the same target object.
            case 5:
                Outcome it4 = (Outcome) p1;
                boolean isFailure4 = it4.value instanceof OutcomeFailure;
                if (isFailure4) {
                    Throwable exception4 = Outcome.exceptionOf(it4.value);
                    ErrorReporter.report("ResolutionSelector", target, exception4);
                }
                return Unit.INSTANCE;

            // Kind 6 reports failures under AspectRatioStrategy; successes are ignored.
            case 6:
                Outcome it = (Outcome) p1;
                boolean isFailure = it.value instanceof OutcomeFailure;
                if (isFailure) {
                    Throwable exception = Outcome.exceptionOf(it.value);
                    ErrorReporter.report("AspectRatioStrategy", target, exception);
                }
                return Unit.INSTANCE;

            // Kind 7 reports failures under CameraState, not to be confused with the
            // CameraStateStateError tag of kind 15.
            case 7:
                Outcome it8 = (Outcome) p1;
                boolean isFailure8 = it8.value instanceof OutcomeFailure;
                if (isFailure8) {
                    Throwable exception8 = Outcome.exceptionOf(it8.value);
                    ErrorReporter.report("CameraState", target, exception8);
                }
                return Unit.INSTANCE;

            // Kind 8 reports failures under ExposureState; success outcomes return Unit directly.
            case 8:
                Outcome it7 = (Outcome) p1;
                boolean isFailure7 = it7.value instanceof OutcomeFailure;
                if (isFailure7) {
                    Throwable exception7 = Outcome.exceptionOf(it7.value);
                    ErrorReporter.report("ExposureState", target, exception7);
                }
                return Unit.INSTANCE;

            // Kind 9 reports failures under ZoomState.
            case 9:
                Outcome it10 = (Outcome) p1;
                boolean isFailure10 = it10.value instanceof OutcomeFailure;
                if (isFailure10) {
                    Throwable exception10 = Outcome.exceptionOf(it10.value);
                    ErrorReporter.report("ZoomState", target, exception10);
                }
                return Unit.INSTANCE;

            // Kind 10 reports failures under ImageAnalysis; as in every failure branch, the
            // exception is extracted before reporting.
            case 10:
                Outcome it9 = (Outcome) p1;
                boolean isFailure9 = it9.value instanceof OutcomeFailure;
                if (isFailure9) {
                    Throwable exception9 = Outcome.exceptionOf(it9.value);
                    ErrorReporter.report("ImageAnalysis", target, exception9);
                }
                return Unit.INSTANCE;

            // Kind 11 reports failures under CameraIntegerRange.
            case 11:
                Outcome it12 = (Outcome) p1;
                boolean isFailure12 = it12.value instanceof OutcomeFailure;
                if (isFailure12) {
                    Throwable exception12 = Outcome.exceptionOf(it12.value);
                    ErrorReporter.report("CameraIntegerRange", target, exception12);
                }
                return Unit.INSTANCE;

            // Kind 12 reports failures under ProcessCameraProvider; successes produce no report.
            case 12:
                Outcome it11 = (Outcome) p1;
                boolean isFailure11 = it11.value instanceof OutcomeFailure;
                if (isFailure11) {
                    Throwable exception11 = Outcome.exceptionOf(it11.value);
                    ErrorReporter.report("ProcessCameraProvider", target, exception11);
                }
                return Unit.INSTANCE;

            // Kind 13 reports failures under UseCase.
            case 13:
                Outcome it14 = (Outcome) p1;
                boolean isFailure14 = it14.value instanceof OutcomeFailure;
                if (isFailure14) {
                    Throwable exception14 = Outcome.exceptionOf(it14.value);
                    ErrorReporter.report("UseCase", target, exception14);
                }
                return Unit.INSTANCE;

            // Kind 14 reports failures under Analyzer; a null Outcome value counts as success here
            // too.
            case 14:
                Outcome it13 = (Outcome) p1;
                boolean isFailure13 = it13.value instanceof OutcomeFailure;
                if (isFailure13) {
                    Throwable exception13 = Outcome.exceptionOf(it13.value);
                    ErrorReporter.report("Analyzer", target, exception13);
                }
                return Unit.INSTANCE;

            // Kind 15 reports failures under CameraStateStateError, a tag separate from the
            // CameraState tag of kind 7.
            case 15:
                Outcome it16 = (Outcome) p1;
                boolean isFailure16 = it16.value instanceof OutcomeFailure;
                if (isFailure16) {
                    Throwable exception16 = Outcome.exceptionOf(it16.value);
                    ErrorReporter.report("CameraStateStateError", target, exception16);
                }
                return Unit.INSTANCE;

            // Kind 16 reports failures under LiveData.
            case 16:
                Outcome it15 = (Outcome) p1;
                boolean isFailure15 = it15.value instanceof OutcomeFailure;
                if (isFailure15) {
                    Throwable exception15 = Outcome.exceptionOf(it15.value);
                    ErrorReporter.report("LiveData", target, exception15);
                }
                return Unit.INSTANCE;

            // Kind 17 reports failures under ImageProxy; success returns Unit without side
            // effects.
            case 17:
                Outcome it18 = (Outcome) p1;
                boolean isFailure18 = it18.value instanceof OutcomeFailure;
                if (isFailure18) {
                    Throwable exception18 = Outcome.exceptionOf(it18.value);
                    ErrorReporter.report("ImageProxy", target, exception18);
                }
                return Unit.INSTANCE;

            // Kind 18 reports failures under PlaneProxy.
            case 18:
                Outcome it17 = (Outcome) p1;
                boolean isFailure17 = it17.value instanceof OutcomeFailure;
                if (isFailure17) {
                    Throwable exception17 = Outcome.exceptionOf(it17.value);
                    ErrorReporter.report("PlaneProxy", target, exception17);
                }
                return Unit.INSTANCE;

            // Kind 19 reports failures under QualitySelector.
            case 19:
                Outcome it20 = (Outcome) p1;
                boolean isFailure20 = it20.value instanceof OutcomeFailure;
                if (isFailure20) {
                    Throwable exception20 = Outcome.exceptionOf(it20.value);
                    ErrorReporter.report("QualitySelector", target, exception20);
                }
                return Unit.INSTANCE;

            // Kind 20 reports failures under FallbackStrategy; successes are ignored.
            case 20:
                Outcome it19 = (Outcome) p1;
                boolean isFailure19 = it19.value instanceof OutcomeFailure;
                if (isFailure19) {
                    Throwable exception19 = Outcome.exceptionOf(it19.value);
                    ErrorReporter.report("FallbackStrategy", target, exception19);
                }
                return Unit.INSTANCE;

            // Kind 21 reports failures under CameraControl.
            case 21:
                Outcome it22 = (Outcome) p1;
                boolean isFailure22 = it22.value instanceof OutcomeFailure;
                if (isFailure22) {
                    Throwable exception22 = Outcome.exceptionOf(it22.value);
                    ErrorReporter.report("CameraControl", target, exception22);
                }
                return Unit.INSTANCE;

            // Kind 22 reports failures under VideoRecordEventStart.
            case 22:
                Outcome it21 = (Outcome) p1;
                boolean isFailure21 = it21.value instanceof OutcomeFailure;
                if (isFailure21) {
                    Throwable exception21 = Outcome.exceptionOf(it21.value);
                    ErrorReporter.report("VideoRecordEventStart", target, exception21);
                }
                return Unit.INSTANCE;

            // Kind 23 reports failures under the Camera tag.
            case 23:
                Outcome it24 = (Outcome) p1;
                boolean isFailure24 = it24.value instanceof OutcomeFailure;
                if (isFailure24) {
                    Throwable exception24 = Outcome.exceptionOf(it24.value);
                    ErrorReporter.report("Camera", target, exception24);
                }
                return Unit.INSTANCE;

            // Kind 24 reports failures under FocusMeteringActionBuilder; kinds 25 and 26 use the
            // related action and result tags.
            case 24:
                Outcome it23 = (Outcome) p1;
                boolean isFailure23 = it23.value instanceof OutcomeFailure;
                if (isFailure23) {
                    Throwable exception23 = Outcome.exceptionOf(it23.value);
                    ErrorReporter.report("FocusMeteringActionBuilder", target, exception23);
                }
                return Unit.INSTANCE;

            // Kind 25 reports failures under FocusMeteringAction.
            case 25:
                Outcome it26 = (Outcome) p1;
                boolean isFailure26 = it26.value instanceof OutcomeFailure;
                if (isFailure26) {
                    Throwable exception26 = Outcome.exceptionOf(it26.value);
                    ErrorReporter.report("FocusMeteringAction", target, exception26);
                }
                return Unit.INSTANCE;

            // Kind 26 reports failures under FocusMeteringResult.
            case 26:
                Outcome it25 = (Outcome) p1;
                boolean isFailure25 = it25.value instanceof OutcomeFailure;
                if (isFailure25) {
                    Throwable exception25 = Outcome.exceptionOf(it25.value);
                    ErrorReporter.report("FocusMeteringResult", target, exception25);
                }
                return Unit.INSTANCE;

            // Kind 27 reports failures under CaptureRequest.
            case 27:
                Outcome it28 = (Outcome) p1;
                boolean isFailure28 = it28.value instanceof OutcomeFailure;
                if (isFailure28) {
                    Throwable exception28 = Outcome.exceptionOf(it28.value);
                    ErrorReporter.report("CaptureRequest", target, exception28);
                }
                return Unit.INSTANCE;

            // Kind 28 reports failures under CaptureRequestKey, the last explicitly numbered case.
            case 28:
                Outcome it27 = (Outcome) p1;
                boolean isFailure27 = it27.value instanceof OutcomeFailure;
                if (isFailure27) {
                    Throwable exception27 = Outcome.exceptionOf(it27.value);
                    ErrorReporter.report("CaptureRequestKey", target, exception27);
                }
                return Unit.INSTANCE;

            // Any kind not matched above, including negative values and values over 28, lands here
            // and reports failures under CaptureRequestOptions.
            default:
                Outcome it29 = (Outcome) p1;
                boolean isFailure29 = it29.value instanceof OutcomeFailure;
                if (isFailure29) {
                    Throwable exception29 = Outcome.exceptionOf(it29.value);
                    ErrorReporter.report("CaptureRequestOptions", target, exception29);
                }
                return Unit.INSTANCE;
        }
    }
}
