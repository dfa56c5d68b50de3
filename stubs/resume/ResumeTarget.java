// Stand-in for the continuation that a future's outcome resumes.
package resume;

import runtime.Outcome;

public interface ResumeTarget {
    void resumeWith(Outcome outcome);
}
