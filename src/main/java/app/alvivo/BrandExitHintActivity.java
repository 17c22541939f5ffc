package app.alvivo;

public class BrandExitHintActivity extends BaseActivity {
}
