package app.alvivo;

public class SearchResultActivity extends BaseActivity {
}
