package app.alvivo;

public class OpinionActivity extends BaseActivity {
}
