package app.alvivo;

public class SearchActivity extends BaseActivity {
}
